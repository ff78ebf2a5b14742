/*
 * Wraps one Toast in a chainable builder. Callers set or update the text and duration, can restyle
 * the standard message view or insert extra views into it, and then call show. The text methods
 * only build or update the toast and never display it. The layout field remembers the view that
 * addView changed, so the next text call can tell the toast holds extra children and replace it
 * with a plain one.
 */
package com.app.baseproduct.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
	
	private Toast toast;
    private LinearLayout layout;
	public Toast getToast() {
		return toast;
	}


	
	public ToastUtil() {
		super();
	}

	
	/**
	 * Builds a toast around a view the caller supplies; the style and text-layout methods look for
	 * android.R.id.message inside it.
	 */
	public ToastUtil(Context context, View layout, int duration) {
		toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
	}
	
	/**
	 * Here backlibraryResId is used as a color value, while setStyle treats it as a drawable
	 * resource. The outer view is made transparent, so only the message text shows the background.
	 */
	public ToastUtil setColors(int textColor,int backlibraryResId){
		View view = toast.getView();
		if (view != null) { 
			view.setBackgroundColor(0x00000000);
	        TextView message = (TextView) view.findViewById(android.R.id.message);
	        message.setBackgroundColor(backlibraryResId);
	        message.setTextColor(textColor);
	    }
		return this;
	}
	
	public ToastUtil setStyle(int textColor,int backlibraryResId){
		View view = toast.getView();
		if (view != null) { 
			view.setBackgroundColor(0x00000000);
	        TextView message = (TextView) view.findViewById(android.R.id.message);
	        message.setBackgroundResource(backlibraryResId);
	        message.setTextColor(textColor);
	    }
		return this;
	}
	
	public ToastUtil setTextLayout(int width,int height,int textSize) {
		View view = toast.getView();
	    if (view != null) {  
	        TextView message = (TextView) view.findViewById(android.R.id.message);
			message.setWidth(width);
			message.setHeight(height);
			message.setGravity(Gravity.CENTER);
			// The text size has a floor of 20: 14 becomes 20, and 24 stays 24.
			if(textSize<20){
				message.setTextSize(20.0f);
			}else{
				message.setTextSize(textSize);
			}
		}
		return this;
	}
	
	public ToastUtil showShortText(Context context, CharSequence text){
		// There are three cases. With no toast yet, a new short toast is made. If addView left
		// more than one child in the layout, the toast is replaced by a fresh plain one and layout
		// is cleared. Otherwise the existing toast is reused with new text, which Toast.setText
		// accepts only for toasts made by makeText. The other text methods follow the same steps.
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
					layout=null;
					return this;
					
				}
			}
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}else{
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			layout=null;
		} 
		return this;
	}
	public ToastUtil showShortResText(Context context, int resId){
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
					layout=null;
					return this;
					
				}
			}
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}else{
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
			layout=null;
		} 
		return this;
	}
	public ToastUtil showLongText(Context context, CharSequence text){
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
					layout=null;
					return this;
					
				}
			}
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}else{
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			layout=null;
		}
		return this;
	}
	public ToastUtil showLongResText(Context context, int resId){
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
					layout=null;
					return this;
					
				}
			}
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_LONG);
		}else{
			toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
			layout=null;
		}
		return this;
	}
	public ToastUtil showText(Context context, CharSequence text,int duration){
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, text, duration);
					layout=null;
					return this;
					
				}
			}
			toast.setText(text);
			toast.setDuration(duration);
		}else{
			toast = Toast.makeText(context, text, duration);
			layout=null;
		}
		return this;
	}
	public ToastUtil showResText(Context context, int resId,int duration){
		if(toast!=null){
			if(layout!=null){
				if(layout.getChildCount()>1){
					toast = Toast.makeText(context, resId, duration);
					layout=null;
					return this;
					
				}
			}
			toast.setText(resId);
			toast.setDuration(duration);
		}else{
			toast = Toast.makeText(context, resId, duration);
			layout=null;
		}
		return this;
	}
	
	/**
	 * The toast's view must be a LinearLayout. The view is inserted at index, and the layout is
	 * kept so that later text calls see the extra child.
	 */
	public ToastUtil addView(View view,int index){
		layout= (LinearLayout) toast.getView();
		layout.addView(view,index);
		return this;
	}

	/**
	 * Shows whatever toast the earlier calls left; after the no-argument constructor with no text
	 * call, toast is still null.
	 */
	public ToastUtil show() {
		toast.show();
		return this;
	}
	
}
