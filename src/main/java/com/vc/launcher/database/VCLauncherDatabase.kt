/*
 * Wraps the internal Room database in a public API that exposes its single DAO, runs suspend
 * blocks inside a write transaction, and clears every table on the IO dispatcher.
 */
package com.vc.launcher.database

import androidx.room3.withWriteTransaction

import com.vc.launcher.dao.SoftwareReleasePackageDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VCLauncherDatabase internal constructor(internal val database: VCLauncherRoomDatabase) {

    /**
     * A getter, so each read asks the database again, which returns its one lazily built DAO.
     */
    val softwareReleasePackageDao: SoftwareReleasePackageDao get() = database.softwareReleasePackageDao()

    suspend fun <R> withTransaction(block: suspend () -> R): R =
        database.withWriteTransaction {
            block()
        }

    suspend fun clearAllTables() {
        withContext(Dispatchers.IO) {
            database.clearAllTables()
        }
    }

}
