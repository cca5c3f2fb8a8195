/*
 * Supplies one SQL statement per queryId to a query holder built on a RoomDatabase. createQuery()
 * returns the statement, and its ? values are bound elsewhere. The statements act on the workspec,
 * worktag, dependency, WorkProgress and SystemIdInfo tables. Most are single-row updates or
 * deletes keyed by id or work_spec_id. Since queryId is final and the switch reads nothing else,
 * one holder always yields the same string.
 */
package app.words;

import roomsupport.RoomDatabase;

import statements.WordsQueryHolder;

/**
 * Returns one fixed SQL string per queryId. The ? placeholders are bound elsewhere, in the order
 * they appear in the string.
 */
public final class LikeStatement extends WordsQueryHolder {

    /**
     * Values 2 to 20 each pick their own statement. Everything else, such as 0, 1 or 21, gets the
     * worktag delete.
     */
    public final int queryId;

    public LikeStatement(RoomDatabase db, int queryId) {
        super(db);
        this.queryId = queryId;
    }

    @Override
    public final String createQuery() {
        String result;
        switch (queryId) {
            // Any queryId not listed below, including negative values, deletes the worktag rows
            // for one work_spec_id.
            default:
                result = "DELETE FROM worktag WHERE work_spec_id=?";
                break;
            case 20:
                // The increment happens in SQL, so only the id is bound and no read is needed
                // before the write.
                result = "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
                break;
            case 19:
                // Two placeholders: the enqueue time binds first and the id second.
                result = "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
                break;
            case 18:
                result = "UPDATE workspec SET output=? WHERE id=?";
                break;
            case 17:
                result = "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
                break;
            case 16:
                // SQL evaluates the CASE against the row's old state, so stop_reason becomes 1
                // only when state was 1 before it is set to 5.
                result = "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
                break;
            case 15:
                result = "UPDATE workspec SET state=? WHERE id=?";
                break;
            case 14:
                result = "DELETE FROM workspec WHERE id=?";
                break;
            case 13:
                result = "UPDATE workspec SET stop_reason=? WHERE id=?";
                break;
            case 12:
                result = "UPDATE workspec SET generation=generation+1 WHERE id=?";
                break;
            case 11:
                // Deletes rows in state 2, 3 or 5 only when no row outside those states lists them
                // as a prerequisite in dependency.
                result = "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)" +
                        "=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN  " +
                        "       (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
                break;
            case 10:
                // Sets schedule_requested_at to -1 on every row whose state is outside 2, 3 and 5,
                // with no placeholder to bind.
                result = "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
                break;
            case 9:
                result = "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
                break;
            case 8:
                // 9223372036854775807 is Long.MAX_VALUE. The update applies only when the stored
                // override generation matches the bound one.
                result = "UPDATE workspec SET next_schedule_time_override=9223372036854775807 W" +
                        "HERE (id=? AND next_schedule_time_override_generation=?)";
                break;
            case 7:
                // Binds the override value first and the id second; case 8 later resets the same
                // column.
                result = "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
                break;
            case 6:
                // Sets back to zero the counter that case 20 increments.
                result = "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
                break;
            case 5:
                // The only statement here with no WHERE clause and no placeholder; unlike case 4,
                // it empties WorkProgress for every work spec.
                result = "DELETE FROM WorkProgress";
                break;
            case 4:
                result = "DELETE from WorkProgress where work_spec_id=?";
                break;
            case 3:
                result = "DELETE FROM SystemIdInfo where work_spec_id=?";
                break;
            case 2:
                // Adds generation to case 3's filter, so only the row for that exact generation is
                // removed.
                result = "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
                break;
        }
        // The default branch covers every unlisted id, so result is assigned on all paths.
        return result;
    }
}
