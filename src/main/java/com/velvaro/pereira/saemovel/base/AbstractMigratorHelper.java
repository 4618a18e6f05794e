package com.velvaro.pereira.saemovel.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * Subclasses get the open database and are left to decide which changes to apply to it.
 */
public abstract class AbstractMigratorHelper {

  /**
   * Executa alterações de banco de dados quando necessário.
   *
   * @param db referência a base de dados
   */
  public abstract void onUpgrade(SQLiteDatabase db);
}
