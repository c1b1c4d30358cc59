/*
 * Room DAO for one release package row: upsert writes it, and get reads back only the row whose id
 * is 1.
 */
package com.vc.launcher.dao

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

import com.vc.launcher.entity.SoftwareReleasePackageLocalModel

@Dao
interface SoftwareReleasePackageDao {
    @Upsert
    suspend fun upsert(data: SoftwareReleasePackageLocalModel)

    /**
     * An upserted entity with an id other than 1 is stored but never returned here.
     */
    @Query("SELECT * FROM software_release_package WHERE software_release_package_id = 1 LIMIT 1")
    suspend fun get(): SoftwareReleasePackageLocalModel?
}
