/*
 * Click handler that opens a fixed web document in whatever app handles ACTION_VIEW for it,
 * launched through the owning InitialMenuFragment.
 */
package app.crossword;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class ShareLinkListener implements View.OnClickListener
{
    public final InitialMenuFragment owner;
    public ShareLinkListener(InitialMenuFragment owner_)
    {
        owner 	= owner_;
    }

    public void onClick(View view) {
        String url = "https://files.example/crossword.rtf";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        owner.startActivity(i);
    }
}
