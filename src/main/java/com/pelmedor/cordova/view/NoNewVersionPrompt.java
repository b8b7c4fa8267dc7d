/*
 * Bottom-anchored dialog, stretched to the display width, telling the user there is no newer
 * version. The constructor inflates the layout, sizes the window and shows it at once, so dialog()
 * only has to create an instance. Back cannot cancel it; it closes only through the button wired
 * in getView.
 */
package com.pelmedor.cordova.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmedor.cordova.R;

public class NoNewVersionPrompt extends Dialog implements View.OnClickListener{
	
	public NoNewVersionPrompt(final Context context) {
		super(context, R.style.Theme_Transparent);
		initView(context);
	}
	
	public void initView(Context context) {
		 View view = View.inflate(context, R.layout.no_new_version_prompt, null);
		 getView(view);
		 setContentView(view);
		 Window window = getWindow();
		 window.setGravity(Gravity.BOTTOM);
		 WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		 lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
		 this.getWindow().setAttributes(lp);
		 setCancelable(false);
		 this.show();
	}
	
	
	private void getView( View view ) {
		view.findViewById(R.id.cancle_finished_tv).setOnClickListener(this);
	}



	public static void dialog( final Context context ) {
		new NoNewVersionPrompt(context);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		if ( id == R.id.cancle_finished_tv ) {
			dismiss();
		} 
	}
}
