/*
 * Opens the launcher database from the file-based builder, with the bundled SQLite driver and
 * queries on Dispatchers.IO, and wraps it in VCLauncherDatabase.
 */
package com.vc.launcher.builder

import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import com.vc.launcher.database.VCLauncherDatabase
import com.vc.launcher.database.VCLauncherRoomDatabase

import kotlinx.coroutines.Dispatchers

internal fun buildRoomDatabase(): VCLauncherRoomDatabase {
    // When no migration path matches, tables are recreated destructively rather than the open
    // failing.
    return VCLauncherBuilderFactory().getDatabaseBuilder()
        .fallbackToDestructiveMigration(false)
        .setDriver(BundledSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
        .build()
}

/**
 * Opens the launcher's database; keep the returned instance and share it.
 */
fun buildVCLauncherDatabase(): VCLauncherDatabase = VCLauncherDatabase(buildRoomDatabase())
