/*
 * Describes a software release package as a Room entity in the software_release_package table,
 * holding version details, download URL, digest, an optional expected size and a sync revision.
 */
package com.vc.launcher.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(tableName = "software_release_package")
data class SoftwareReleasePackageLocalModel(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "software_release_package_id")
    val softwareReleasePackageId: Long = SOFTWARE_RELEASE_PACKAGE_ID,
    @ColumnInfo(name = "expected_artifact_size_bytes")
    val expectedArtifactSizeBytes: Long? = null,
    @ColumnInfo(name = "version")
    val version: String,
    @ColumnInfo(name = "version_code")
    val versionCode: Long,
    @ColumnInfo(name = "download_url")
    val downloadUrl: String,
    @ColumnInfo(name = "digest")
    val digest: String,
    @ColumnInfo(name = "sync_revision")
    val syncRevision: Int,
) {
    companion object {
        /**
         * Default primary key, so every record built without an explicit id maps to the same row,
         * key 1.
         */
        const val SOFTWARE_RELEASE_PACKAGE_ID: Long = 1L
    }
}
