/*
 * Builds the Room database builder for the launcher's database file. The file sits in a data
 * directory that desktopDataDir picks from the VCLAUNCHER_DATA_DIR environment variable or the
 * user's home.
 */
package com.vc.launcher.builder

import androidx.room3.Room
import androidx.room3.RoomDatabase

import com.vc.launcher.database.DB_FILE_NAME
import com.vc.launcher.database.VCLauncherRoomDatabase

import java.io.File

class VCLauncherBuilderFactory {
    internal fun getDatabaseBuilder(): RoomDatabase.Builder<VCLauncherRoomDatabase> {
        val dbFile = File(desktopDataDir(), DB_FILE_NAME)
        // Creates any missing parent directories so the file path can be opened; the mkdirs result
        // is not checked.
        dbFile.parentFile?.mkdirs()

        return Room.databaseBuilder<VCLauncherRoomDatabase>(
            name = dbFile.absolutePath,
        )
    }

    /**
     * 优先使用环境变量 VCLAUNCHER_DATA_DIR，未设置或为空时使用用户目录下的 .vclauncher。
     */
    private fun desktopDataDir(): String {
        val custom = System.getenv("VCLAUNCHER_DATA_DIR")
        // A whitespace-only value counts as unset, so "  " also falls back to the home directory.
        return if (!custom.isNullOrBlank()) {
            custom
        } else {
            "${System.getProperty("user.home")}/.vclauncher"
        }
    }
}
