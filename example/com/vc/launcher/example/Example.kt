/*
 * Command-line tool that opens the launcher database and either saves one package built from the
 * arguments or empties every table. The save runs inside a transaction. Either way, it finishes by
 * printing the row that get() returns, which may be null.
 */
package com.vc.launcher.example

import com.vc.launcher.builder.buildVCLauncherDatabase
import com.vc.launcher.entity.SoftwareReleasePackageLocalModel

import kotlinx.coroutines.runBlocking

/**
 * Usage: `VERSION VERSION_CODE DOWNLOAD_URL DIGEST [EXPECTED_SIZE_BYTES]` saves that package, or
 * `clear` empties the tables; either way it prints what get() then returns.
 */
fun main(args: Array<String>) = runBlocking {
    val database = buildVCLauncherDatabase()
    val dao = database.softwareReleasePackageDao
    when {
        // Only a lone "clear" argument picks this branch; any other single argument falls through
        // to the usage error.
        args.size == 1 && args[0] == "clear" -> database.clearAllTables()
        args.size in 4..5 -> database.withTransaction {
            dao.upsert(
                SoftwareReleasePackageLocalModel(
                    expectedArtifactSizeBytes = args.getOrNull(4)?.toLong(),
                    version = args[0],
                    versionCode = args[1].toLong(),
                    downloadUrl = args[2],
                    digest = args[3],
                    syncRevision = 0,
                )
            )
        }
        else -> error("usage: VERSION VERSION_CODE DOWNLOAD_URL DIGEST [EXPECTED_SIZE_BYTES] | clear")
    }
    println(dao.get())
}
