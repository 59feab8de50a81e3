/*
 * Click handler that asks the owner fragment's activity to close its settingsPopup, passing false
 * as dismissPopup's flag.
 */
package app.crossword;

import android.view.View;

public class DismissListener implements View.OnClickListener
{
    public final InitialMenuFragment owner;
    public DismissListener(InitialMenuFragment owner_)
    {
        owner 	= owner_;
    }

    public void onClick(View view)
    {
        owner.activity.dismissPopup(owner.settingsPopup, false);
    }
}
