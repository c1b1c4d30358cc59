/*
 * Implements the Room database. It creates and drops the software_release_package table, checks on
 * open that the table in the file matches the entity's columns, and hooks change tracking onto
 * that one table. It also lazily creates the DAO. Room calls the open delegate's hooks in its own
 * order: create or migrate, then validate, then onOpen.
 */
package com.vc.launcher.database

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.vc.launcher.dao.SoftwareReleasePackageDao
import com.vc.launcher.dao.SoftwareReleasePackageDao_Impl

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
internal class VCLauncherRoomDatabase_Impl : VCLauncherRoomDatabase() {
  /**
   * lazy builds the DAO on first use and reuses it afterwards. Its default mode synchronizes, so
   * concurrent first calls still produce one instance.
   */
  private val softwareReleasePackageDaoLazy: Lazy<SoftwareReleasePackageDao> = lazy {
    SoftwareReleasePackageDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches @Database. The first hash string is the same one stored in
    // room_master_table below, so a later open can compare the file against this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "a1faef74db67c691bce999245ecfbc75",
        "e8caba53b6779bd77e8f14fd63579983") {
      public override suspend fun createAllTables(connection: SQLiteConnection) {
        // software_release_package_id is the sole primary key, and expected_artifact_size_bytes is
        // the only nullable column. IF NOT EXISTS makes a repeat call a no-op.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `software_release_package` (`software_release_package_id` INTEGER NOT NULL, `expected_artifact_size_bytes` INTEGER, `version` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `download_url` TEXT NOT NULL, `digest` TEXT NOT NULL, `sync_revision` INTEGER NOT NULL, PRIMARY KEY(`software_release_package_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps one row at that id, so rerunning overwrites the hash instead of
        // adding a duplicate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1faef74db67c691bce999245ecfbc75')")
      }

      public override suspend fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `software_release_package`")
      }

      public override suspend fun onCreate(connection: SQLiteConnection) {
      }

      public override suspend fun onOpen(connection: SQLiteConnection) {
        // Registers the invalidation tracker on the opened connection so that writes to
        // software_release_package reach observers.
        internalInitInvalidationTracker(connection)
      }

      public override suspend fun onPreMigrate(connection: SQLiteConnection) {
        // Room's standard step before migrating; this schema creates no FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override suspend fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares the schema expected by the entity with the one found in the database file.
      public override suspend fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSoftwareReleasePackage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, type, not-null, primary key position and default. Here
        // the id is NOT NULL and sits at position 1, while every other column uses 0, meaning not
        // part of the key.
        _columnsSoftwareReleasePackage.put("software_release_package_id", TableInfo.Column("software_release_package_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("expected_artifact_size_bytes", TableInfo.Column("expected_artifact_size_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("version_code", TableInfo.Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("download_url", TableInfo.Column("download_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("digest", TableInfo.Column("digest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSoftwareReleasePackage.put("sync_revision", TableInfo.Column("sync_revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSoftwareReleasePackage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSoftwareReleasePackage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSoftwareReleasePackage = TableInfo("software_release_package", _columnsSoftwareReleasePackage, _foreignKeysSoftwareReleasePackage, _indicesSoftwareReleasePackage)
        // Reads the table's real columns, foreign keys and indices from the file.
        val _existingSoftwareReleasePackage = TableInfo.read(connection, "software_release_package")
        // Any difference fails validation. For example, if a file's version column allowed NULL,
        // the result would be false and the message would print both descriptions.
        if (!_infoSoftwareReleasePackage.equals(_existingSoftwareReleasePackage)) {
          return RoomOpenDelegate.ValidationResult(false, "software_release_package(com.vc.launcher.entity.SoftwareReleasePackageLocalModel).\n"
                  + " Expected:\n" + _infoSoftwareReleasePackage + "\n"
                  + " Found:\n" + _existingSoftwareReleasePackage)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only software_release_package is watched; no FTS shadow tables or views map onto it.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "software_release_package")
  }

  public override suspend fun clearAllTables() {
    // The false flag agrees with the schema having no foreign keys, matching the empty set checked
    // in onValidateSchema.
    performClear(this, false, "software_release_package")
  }

  protected override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _columnTypeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by DAO class, so Room can check that each converter the DAO needs has been supplied.
    _columnTypeConvertersMap.put(SoftwareReleasePackageDao::class, SoftwareReleasePackageDao_Impl.getRequiredColumnConverters())
    return _columnTypeConvertersMap
  }

  protected override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _daoReturnTypeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _daoReturnTypeConvertersMap.put(SoftwareReleasePackageDao::class, SoftwareReleasePackageDao_Impl.getRequiredDaoReturnTypeConverters())
    return _daoReturnTypeConvertersMap
  }

  /**
   * Empty because no auto-migrations exist at schema version 1.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, consistent with the empty spec set above.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun softwareReleasePackageDao(): SoftwareReleasePackageDao {
    // Every call returns the same lazily created instance.
    return softwareReleasePackageDaoLazy.value
  }
}
