/*
 * Abstract Fragment base giving subclasses public fields for the host MainActivity and root View.
 */
package app.crossword;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belredex.crossword.MainActivity;

public abstract class BaseFragment extends Fragment {
    public MainActivity activity = null;
    public View view = null;
}
