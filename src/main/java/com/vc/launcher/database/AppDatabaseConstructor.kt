/*
 * Gives Room a factory that creates the concrete VCLauncherRoomDatabase_Impl instance.
 */
package com.vc.launcher.database

import androidx.room3.RoomDatabaseConstructor

internal object AppDatabaseConstructor : RoomDatabaseConstructor<VCLauncherRoomDatabase> {
    override fun initialize(): VCLauncherRoomDatabase = VCLauncherRoomDatabase_Impl()
}
