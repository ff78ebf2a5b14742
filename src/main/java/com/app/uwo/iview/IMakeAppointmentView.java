/*
 * Extends IView with one callback that delivers an AppointmentListP result.
 */
package com.app.uwo.iview;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.model.protocol.AppointmentListP;

public interface IMakeAppointmentView extends IView {
	 void dataAppointmentSuccess(AppointmentListP appointmentListP);
}
