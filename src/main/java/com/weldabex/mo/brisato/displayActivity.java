package com.weldabex.mo.brisato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ifeature.motostuntclimb.free.R;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.SimpleControllerActivity;

/**
 * Splash screen: a tap on the image or any controller key closes it and opens the game.
 */
public class displayActivity extends SimpleControllerActivity implements
		View.OnClickListener {

	/**** Layout Objects****/
	private ImageView imageView=null;
	
	 boolean control =false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_layout);
		
		 ImageView image=findViewById(R.id.imageview);
		 
		 image.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// finish() comes first so this screen is not left on the back stack; the game is still
		// started afterwards, once: a later tap finds this screen finishing.
		if (isFinishing()) return;
		finish();
		Intent intent=new Intent(this,MotoXX.class);
		startActivity(intent);
	}



	@Override
	public void onControllerKeyDown(int playerOrder, int keyCode,
			ControllerKeyEvent event) {
		// Any key press on any controller opens the game, once: later presses find this screen
		// finishing.
		if (isFinishing()) return;
		finish();
		Intent gameIntent=new Intent(displayActivity.this,MotoXX.class);
		startActivity(gameIntent);
		
	}	

}
