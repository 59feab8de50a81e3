package app.crossword;

import android.content.DialogInterface;
import android.os.RemoteException;

import c.c.b.b.h.a.vg;

import com.belredex.crossword.MainActivity;

public class ServiceCallListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public ServiceCallListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		final vg rewardedAd = (vg) activity.rewardedAd;
		synchronized (rewardedAd.c_4) {
			// The remote call is made only when the field is non-null, and the check and call both
			// run under the lock.
			if ( rewardedAd.a != null ) {
				try {
					rewardedAd.a.A();
				}
				catch ( final RemoteException e ) {
					c.c.b.b.e.m.q.L4("#007 Could not call remote method.", e);
				}
			}
		}
	}
}
