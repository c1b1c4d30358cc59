/*
 * Tests the database built by buildVCLauncherDatabase against a real file on disk, covering file
 * creation, upsert, the single-row get, transactions with commit and rollback, clearing, reopening
 * and schema validation. Every database comes from open(), which records it so closeAll can close
 * it after the test. rowCount reads the table with raw SQL to expose rows that get() ignores.
 * removeData deletes the whole test root first, so each test begins with no folders and no file.
 */
package com.vc.launcher.database

import androidx.room3.useReaderConnection
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import androidx.sqlite.execSQL

import com.vc.launcher.builder.buildVCLauncherDatabase
import com.vc.launcher.entity.SoftwareReleasePackageLocalModel

import java.io.File

import kotlinx.coroutines.runBlocking

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * Runs against the real file: Surefire points VCLAUNCHER_DATA_DIR at target/test-data/nested/dir,
 * and each test starts with target/test-data removed.
 */
class VCLauncherDatabaseTest {
    private val dataDir = File(System.getenv("VCLAUNCHER_DATA_DIR"))
    /**
     * Two levels above nested/dir is test-data, the folder that removeData deletes.
     */
    private val testRoot = dataDir.parentFile.parentFile
    private val dbFile = File(dataDir, "vclauncher.db")
    /**
     * Holds every database a test opened, so closeAll can close them even when an assertion failed
     * midway.
     */
    private val opened = mutableListOf<VCLauncherDatabase>()

    private val stable = SoftwareReleasePackageLocalModel(
        expectedArtifactSizeBytes = 52_428_800L,
        version = "1.2.0",
        versionCode = 120L,
        downloadUrl = "https://downloads.example.com/launcher-1.2.0.zip",
        digest = "sha256:0f3a",
        syncRevision = 3,
    )

    @BeforeEach
    fun removeData() {
        // deleteRecursively also returns true when the folder did not exist, so the first test
        // passes on a clean checkout.
        assertTrue(testRoot.deleteRecursively())
    }

    @AfterEach
    fun closeAll() {
        opened.forEach { it.database.close() }
    }

    private fun open(): VCLauncherDatabase = buildVCLauncherDatabase().also { opened += it }

    /**
     * Counts rows directly instead of through the DAO, so a row with an id other than 1 is still
     * counted.
     */
    private suspend fun VCLauncherDatabase.rowCount(): Long = database.useReaderConnection { connection ->
        connection.usePrepared("SELECT COUNT(*) FROM software_release_package") { it.step(); it.getLong(0) }
    }

    @Test
    fun `opening creates the file and its missing folders`() = runBlocking {
        // Confirms that the folder chain is absent, so the later isFile check shows that opening
        // created both the folders and the file.
        assertFalse(testRoot.exists())
        assertNull(open().softwareReleasePackageDao.get())
        assertTrue(dbFile.isFile)
    }

    @Test
    fun `upsert then get returns the same values`() = runBlocking {
        val db = open()
        db.softwareReleasePackageDao.upsert(stable)
        assertEquals(stable, db.softwareReleasePackageDao.get())
    }

    @Test
    fun `withTransaction commits its writes and returns the block's value`() = runBlocking {
        val db = open()
        val result = db.withTransaction {
            db.softwareReleasePackageDao.upsert(stable)
            "done"
        }
        assertEquals("done", result)
        assertEquals(stable, db.softwareReleasePackageDao.get())
    }

    @Test
    fun `clearAllTables empties the table`() = runBlocking {
        val db = open()
        db.softwareReleasePackageDao.upsert(stable)
        db.clearAllTables()
        assertNull(db.softwareReleasePackageDao.get())
        assertEquals(0L, db.rowCount())
    }

    @Test
    fun `upsert of a stored id overwrites that row, null size included`() = runBlocking {
        val db = open()
        // copy keeps stable's id, so this row targets the same key and should replace the first
        // one rather than sit beside it.
        val newer = stable.copy(expectedArtifactSizeBytes = null, version = "1.3.0", versionCode = 130L)
        db.softwareReleasePackageDao.upsert(stable)
        db.softwareReleasePackageDao.upsert(newer)
        assertEquals(newer, db.softwareReleasePackageDao.get())
        // A count of 1 shows the second upsert overwrote the row instead of adding one.
        assertEquals(1L, db.rowCount())
    }

    @Test
    fun `get returns only the row with id 1`() = runBlocking {
        val db = open()
        assertNull(db.softwareReleasePackageDao.get())
        // A row under id 2 is stored and counted, yet get() still returns null because it reads
        // only id 1.
        db.softwareReleasePackageDao.upsert(stable.copy(softwareReleasePackageId = 2L))
        assertEquals(1L, db.rowCount())
        assertNull(db.softwareReleasePackageDao.get())
    }

    @Test
    fun `a throwing withTransaction block rolls back all its writes and rethrows`() = runBlocking {
        val db = open()
        db.softwareReleasePackageDao.upsert(stable)
        val failure = IllegalStateException("download metadata rejected")
        val thrown = assertThrows<IllegalStateException> {
            runBlocking {
                db.withTransaction {
                    db.softwareReleasePackageDao.upsert(stable.copy(version = "9.9.9"))
                    // Both the update of row 1 and the insert of row 2 must be undone; the checks
                    // below expect the original values and a single row.
                    db.softwareReleasePackageDao.upsert(stable.copy(softwareReleasePackageId = 2L))
                    throw failure
                }
            }
        }
        // With assertions on, kotlinx.coroutines may rethrow a copy that carries the original as cause.
        assertSame(failure, thrown.cause ?: thrown)
        // After rollback, row 1 still holds version "1.2.0", not "9.9.9".
        assertEquals(stable, db.softwareReleasePackageDao.get())
        assertEquals(1L, db.rowCount())
    }

    @Test
    fun `a reopened file keeps the saved package`() = runBlocking {
        val first = open()
        first.softwareReleasePackageDao.upsert(stable)
        // Closing first means the second instance reads only what reached the file.
        first.database.close()
        assertEquals(stable, open().softwareReleasePackageDao.get())
    }

    @Test
    fun `a file whose table has another layout fails the schema check`() = runBlocking {
        // mkdirs succeeds because removeData deleted the folders; the table is then created
        // straight through the SQLite driver with only two columns.
        assertTrue(dataDir.mkdirs())
        BundledSQLiteDriver().open(dbFile.path).use {
            it.execSQL("CREATE TABLE software_release_package (software_release_package_id INTEGER PRIMARY KEY, version TEXT)")
        }
        val error = assertThrows<IllegalStateException> {
            runBlocking { open().softwareReleasePackageDao.get() }
        }
        // The failure message must name both the table and the entity class it is checked against;
        // the message is also passed as the assertion text to show on failure.
        assertTrue(
            error.message!!.contains("software_release_package(com.vc.launcher.entity.SoftwareReleasePackageLocalModel)"),
            error.message,
        )
    }
}
