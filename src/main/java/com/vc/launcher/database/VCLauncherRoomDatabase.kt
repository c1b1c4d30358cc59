/*
 * Declares a version 1 Room schema with one entity table and schema export enabled, and tells Room
 * to build it through AppDatabaseConstructor.
 */
package com.vc.launcher.database

import androidx.room3.ConstructedBy
import androidx.room3.Database
import androidx.room3.RoomDatabase

import com.vc.launcher.dao.SoftwareReleasePackageDao
import com.vc.launcher.entity.SoftwareReleasePackageLocalModel

internal const val FILE_NAME = "vclauncher"

/**
 * Resolves to "vclauncher.db".
 */
internal const val DB_FILE_NAME = "${FILE_NAME}.db"

@Database(
    entities = [
        SoftwareReleasePackageLocalModel::class,
    ],
    version = 1,
    exportSchema = true
)
@ConstructedBy(AppDatabaseConstructor::class)
internal abstract class VCLauncherRoomDatabase : RoomDatabase() {
    abstract fun softwareReleasePackageDao(): SoftwareReleasePackageDao
}
