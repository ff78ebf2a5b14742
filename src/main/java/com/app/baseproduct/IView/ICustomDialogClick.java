/*
 * Dialog button callback; BaseActivity passes 0 for the positive button and 1 for the negative.
 */
package com.app.baseproduct.IView;

import android.content.DialogInterface;

public interface ICustomDialogClick {
	void onClick(DialogInterface dialog, int whereClick);
}
