/*
 * Empty final class whose private constructor means it can never be instantiated.
 */
package com.tencent.i18n.google.contact.emailbind.util;

public final class GAQuery
{
  private GAQuery() {}
}
