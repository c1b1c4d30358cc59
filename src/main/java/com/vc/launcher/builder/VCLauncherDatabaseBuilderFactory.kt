package com.vc.launcher.builder

import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import com.vc.launcher.database.VCLauncherRoomDatabase

import kotlinx.coroutines.Dispatchers

internal fun buildRoomDatabase(): VCLauncherRoomDatabase {
    val roomBuilder = VCLauncherBuilderFactory().getDatabaseBuilder()
    return roomBuilder
        .fallbackToDestructiveMigration(false)
        .setDriver(BundledSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
        .build()
}
