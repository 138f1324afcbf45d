/*
 * One usage row: its id, timestamp and record type.
 */
package com.solbelor.gamebox.db;

public final class UsageRecord {
    public long dateTime;
    public long id;
    public int recordType;
}
