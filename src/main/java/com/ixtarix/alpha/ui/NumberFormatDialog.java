/*
 * Shows a dialog with two radio buttons, each paired with an image, for picking a number format
 * coded as 1 or 3. The format passed in is checked and highlighted, and the listeners are attached
 * only after that. Checking a radio, or tapping its image, reports the old and new codes to the
 * FormatListener, if one is set, and then closes the dialog.
 */
package com.ixtarix.alpha.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixtarix.aralpha.R;

public class NumberFormatDialog extends Dialog {
  
  private FormatListener listener=null;
  /**
   * Format code: 1 pairs with rdAr and imgAr, 3 with rdIn and imgIn. Any other value leaves both
   * radios unchecked.
   */
  private int format;
 
  public NumberFormatDialog(Context context,int format) {
    super(context);
    this.format= format;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dlg_num_format);
    setupRadios();
    setTitle(R.string.number_format);
  }
  
  private void setupRadios(){
	  CheckChangeListener checkListener=new CheckChangeListener();
	  ImageClickListener imageListener=new ImageClickListener();
	  RadioButton rdAr=((RadioButton)findViewById(R.id.rdAr));
	  View imgAr=findViewById(R.id.imgAr);
	  // Highlight colour, applied to the radio and image of the current format.
	  int activeColor=this.getContext().getResources().getColor(R.color.c_trans01);
	  if (format==1){
		  rdAr.setChecked(true);
		  rdAr.setBackgroundColor(activeColor);
		  imgAr.setBackgroundColor(activeColor);
	  }
	  else
		  rdAr.setChecked(false);
	  // Listeners are attached after setChecked, so checking the current format during setup does
	  // not fire onFormatClicked and close the dialog.
	  rdAr.setOnCheckedChangeListener(checkListener);	  
	  imgAr.setOnClickListener(imageListener);
	  
	  RadioButton rdIn=((RadioButton)findViewById(R.id.rdIn));
	  View imgIn=findViewById(R.id.imgIn);
	  
	  if (format==3){
		  rdIn.setChecked(true);
		  rdIn.setBackgroundColor(activeColor);
		  imgIn.setBackgroundColor(activeColor);
	  }
	  else
		  rdIn.setChecked(false);
	  
	  rdIn.setOnCheckedChangeListener(checkListener);	  
	  imgIn.setOnClickListener(imageListener);
  }
  
  public void setListener(FormatListener listener){
	  this.listener=listener;
  }
  
  /**
   * isChecked is not read, so any check change on either radio runs this. The dialog is dismissed
   * whether or not a listener is set.
   */
  void onFormatClicked(View v, boolean isChecked){
	  if (listener!=null){
		  int oldFormat=format;
		  int newFormat;
		  switch (v.getId()){
		  	case R.id.rdIn:{
		  		newFormat=3;
		  		break;
		  	}
		  	// Any view other than rdIn, including rdAr, maps to format 1.
		  	case R.id.rdAr:
		  	default:{
		  		newFormat=1;
		  	}
		  }
		  // The int codes are autoboxed to Integer to fit the Object parameters.
		  listener.onFormatChosen( oldFormat, newFormat);
	  }
	  this.dismiss();
  }
  
  public interface FormatListener{
	  void onFormatChosen(Object oldFormat, Object newFormat);
  }
  protected class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		onFormatClicked(buttonView, isChecked);
		
	}
	    	
  }
  /**
   * Tapping an image checks its radio, which reaches onFormatClicked through CheckChangeListener.
   * If that radio is already checked, CompoundButton reports no change and nothing happens.
   */
  protected class ImageClickListener implements View.OnClickListener {

  	@Override
  	public void onClick(View v) {
  		switch (v.getId()){
	  		case R.id.imgAr:{
	  			((RadioButton)findViewById(R.id.rdAr)).setChecked(true);
	  			break;
	  		}
	  		case R.id.imgIn:{
	  			((RadioButton)findViewById(R.id.rdIn)).setChecked(true);
	  			break;
	  		}
  		}  		 		
  	}
  }
  
}
