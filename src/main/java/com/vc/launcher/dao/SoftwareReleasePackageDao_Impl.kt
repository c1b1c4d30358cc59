/*
 * Implements the release package DAO over a Room database with fixed SQL. Upsert hands the entity
 * to an adapter that pairs an INSERT with an UPDATE keyed on software_release_package_id. The
 * adapter tries the insert first and runs the update when the insert hits a key conflict. Get
 * prepares a query for id 1, maps the first row's columns into the model and closes the statement
 * whether or not reading succeeds.
 */
package com.vc.launcher.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.vc.launcher.entity.SoftwareReleasePackageLocalModel

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class SoftwareReleasePackageDao_Impl(
    private val __db: RoomDatabase,
) : SoftwareReleasePackageDao {
    /**
     * Built once in init and reused by every upsert call.
     */
    private val __upsertAdapterOfSoftwareReleasePackageLocalModel: EntityUpsertAdapter<SoftwareReleasePackageLocalModel>

    init {
        // The first adapter makes the insert attempt; the second supplies the update used when
        // that insert conflicts on the key.
        this.__upsertAdapterOfSoftwareReleasePackageLocalModel = EntityUpsertAdapter<SoftwareReleasePackageLocalModel>(object : EntityInsertAdapter<SoftwareReleasePackageLocalModel>() {
            protected override fun createQuery(): String = "INSERT INTO `software_release_package` (`software_release_package_id`,`expected_artifact_size_bytes`,`version`,`version_code`,`download_url`,`digest`,`sync_revision`) VALUES (?,?,?,?,?,?,?)"

            // Bind positions follow the column list in createQuery: 1 id, 2 size, 3 version, 4
            // version code, 5 URL, 6 digest, 7 sync revision.
            protected override fun bind(statement: SQLiteStatement, entity: SoftwareReleasePackageLocalModel) {
                statement.bindLong(1, entity.softwareReleasePackageId)
                val _tmpExpectedArtifactSizeBytes: Long? = entity.expectedArtifactSizeBytes
                // Size is nullable, so a missing value is written as SQL NULL instead of a number.
                if (_tmpExpectedArtifactSizeBytes == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpExpectedArtifactSizeBytes)
                }
                statement.bindText(3, entity.version)
                statement.bindLong(4, entity.versionCode)
                statement.bindText(5, entity.downloadUrl)
                statement.bindText(6, entity.digest)
                // The Int sync revision is widened to Long because the statement binds integers
                // only as Long.
                statement.bindLong(7, entity.syncRevision.toLong())
            }
        }, object : EntityDeleteOrUpdateAdapter<SoftwareReleasePackageLocalModel>() {
            // Sets every column, including the key, to the entity's values on the row that matches
            // that key.
            protected override fun createQuery(): String = "UPDATE `software_release_package` SET `software_release_package_id` = ?,`expected_artifact_size_bytes` = ?,`version` = ?,`version_code` = ?,`download_url` = ?,`digest` = ?,`sync_revision` = ? WHERE `software_release_package_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: SoftwareReleasePackageLocalModel) {
                statement.bindLong(1, entity.softwareReleasePackageId)
                val _tmpExpectedArtifactSizeBytes: Long? = entity.expectedArtifactSizeBytes
                if (_tmpExpectedArtifactSizeBytes == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpExpectedArtifactSizeBytes)
                }
                statement.bindText(3, entity.version)
                statement.bindLong(4, entity.versionCode)
                statement.bindText(5, entity.downloadUrl)
                statement.bindText(6, entity.digest)
                statement.bindLong(7, entity.syncRevision.toLong())
                // Position 8 fills the WHERE clause with the same id, so upserting an entity with
                // id 1 a second time rewrites only row 1.
                statement.bindLong(8, entity.softwareReleasePackageId)
            }
        })
    }

    override suspend fun upsert(data: SoftwareReleasePackageLocalModel) {
        // Runs writable (read-only false) inside a transaction (true), so the insert attempt and
        // any fallback update commit together.
        performSuspending(__db, false, true, { _connection: SQLiteConnection ->
            __upsertAdapterOfSoftwareReleasePackageLocalModel.upsert(_connection, data)
        })
    }

    override suspend fun get(): SoftwareReleasePackageLocalModel? {
        val _sql: String = "SELECT * FROM software_release_package WHERE software_release_package_id = 1 LIMIT 1"
        // Read-only and without a transaction, since it issues a single SELECT.
        return performSuspending(__db, true, false, { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are looked up by name and throw if a column is absent, so the mapping
                // doesn't depend on the column order of SELECT *.
                val _columnIndexOfSoftwareReleasePackageId: Int = getColumnIndexOrThrow(_stmt, "software_release_package_id")
                val _columnIndexOfExpectedArtifactSizeBytes: Int = getColumnIndexOrThrow(_stmt, "expected_artifact_size_bytes")
                val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "version_code")
                val _columnIndexOfDownloadUrl: Int = getColumnIndexOrThrow(_stmt, "download_url")
                val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
                val _columnIndexOfSyncRevision: Int = getColumnIndexOrThrow(_stmt, "sync_revision")
                val _result: SoftwareReleasePackageLocalModel?
                if (_stmt.step()) {
                    val _tmpSoftwareReleasePackageId: Long
                    _tmpSoftwareReleasePackageId = _stmt.getLong(_columnIndexOfSoftwareReleasePackageId)
                    val _tmpExpectedArtifactSizeBytes: Long?
                    if (_stmt.isNull(_columnIndexOfExpectedArtifactSizeBytes)) {
                        _tmpExpectedArtifactSizeBytes = null
                    } else {
                        _tmpExpectedArtifactSizeBytes = _stmt.getLong(_columnIndexOfExpectedArtifactSizeBytes)
                    }
                    val _tmpVersion: String
                    _tmpVersion = _stmt.getText(_columnIndexOfVersion)
                    val _tmpVersionCode: Long
                    _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode)
                    val _tmpDownloadUrl: String
                    _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl)
                    val _tmpDigest: String
                    _tmpDigest = _stmt.getText(_columnIndexOfDigest)
                    val _tmpSyncRevision: Int
                    // Stored as a 64-bit integer and narrowed back to Int to match the model
                    // field.
                    _tmpSyncRevision = _stmt.getLong(_columnIndexOfSyncRevision).toInt()
                    _result = SoftwareReleasePackageLocalModel(_tmpSoftwareReleasePackageId, _tmpExpectedArtifactSizeBytes, _tmpVersion, _tmpVersionCode, _tmpDownloadUrl, _tmpDigest, _tmpSyncRevision)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closed in finally, so the statement is released even when a column lookup or a
                // read throws.
                _stmt.close()
            }
        })
    }

    companion object {
        /**
         * Both lists are empty because every field maps straight to an SQLite integer or text
         * column without a converter.
         */
        fun getRequiredColumnConverters(): List<KClass<*>> = emptyList<KClass<*>>()

        fun getRequiredDaoReturnTypeConverters(): List<KClass<*>> = emptyList<KClass<*>>()
    }
}
