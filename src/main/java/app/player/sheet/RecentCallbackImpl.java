/*
 * Holds the RecentSongsSheet that RecentClickListener reaches to play songs and dismiss the sheet.
 */
package app.player.sheet;

public class RecentCallbackImpl implements RecentAdapter.RecentItemCallback {

    public RecentCallbackImpl(RecentSongsSheet owner) {
        this.host = owner;
    }

    public final RecentSongsSheet host;
}
