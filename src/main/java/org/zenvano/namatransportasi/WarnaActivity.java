/*
 * Runs a colouring screen. A page-chooser dialog loads a picture from the "colorpages" list into
 * the DrawingView, palette buttons set the paint colour, and the brush, eraser, new, save and home
 * buttons act on that view. The draw and erase buttons share one brush-size dialog, whose buttons
 * read the isErase field set when it opens. Brush widths are read once from integer resources in
 * onCreate. On each create and resume, the music flag in AppSingleton decides whether the player
 * is started or released.
 */
package org.zenvano.namatransportasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.UUID;

import org.zenvano.resources.AppSingleton;
import org.zenvano.resources.ApplicationResources;
import org.zenvano.resources.MediaResources;
import org.zenvano.utils.AdMobLoader;
import org.zenvano.views.DrawingView;

public class WarnaActivity extends Activity implements View.OnClickListener {

	//custom drawing view
    private DrawingView drawView;
    //buttons
    private ImageButton currPaint, drawBtn, eraseBtn, newBtn, saveBtn, homeBtn;
    //sizes
    private float largeBrush;
	/**
	 * Brush widths loaded from integer resources in onCreate and passed to DrawingView by the
	 * brush dialog.
	 */
	private float xsmallBrush;
	private float smallBrush;
	private float mediumBrush;
	private float xlargeBrush;
  //resources
  	private ApplicationResources res;
  	/**
  	 * May already be released by checkSound or the home button when later calls reach it.
  	 */
  	private MediaPlayer media;
  	
  	/**
  	 * Container inside the page-chooser dialog that holds one thumbnail per colouring page.
  	 */
  	private LinearLayout imageLists;
  	private ImageView img;
  	/**
  	 * Loop state of createBackgroundImage, kept in fields; after the loop index equals the page
  	 * count.
  	 */
  	private int index = 0;
  	/**
  	 * Mode of the brush dialog last opened, read by its size buttons when they are clicked.
  	 */
  	private boolean isErase = false;

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warna);
		
		res = new ApplicationResources(getApplicationContext());
  		media = MediaResources.createBackSound(this);
  		media.setVolume(.80f, .80f);
 	  
  	  //get drawing view
      drawView = findViewById(R.id.drawing);
      
      //get the palette and first color button
      LinearLayout paintLayout = findViewById(R.id.paint_colors);
      // The first palette child is the starting colour and is drawn as pressed; paintClicked
      // compares taps against currPaint.
      currPaint = (ImageButton)paintLayout.getChildAt(0);
      currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
      
      xsmallBrush = getResources().getInteger(R.integer.xsmall_size);
      smallBrush = getResources().getInteger(R.integer.small_size);
      mediumBrush = getResources().getInteger(R.integer.medium_size);
      largeBrush = getResources().getInteger(R.integer.large_size);
      xlargeBrush = getResources().getInteger(R.integer.xlarge_size);
      
      //drawing button
      drawBtn = findViewById(R.id.draw_btn);
      drawBtn.setOnClickListener(this);
      
      //set initial size
      drawView.setBrushSize(mediumBrush);
      
      //erase button
      eraseBtn = findViewById(R.id.erase_btn);
      eraseBtn.setOnClickListener(this);
      
      //new button
      newBtn = findViewById(R.id.new_btn);
      newBtn.setOnClickListener(this);
      
      //save button
      saveBtn = findViewById(R.id.save_btn);
      saveBtn.setOnClickListener(this);
  	
      homeBtn = findViewById(R.id.home_btn);
      homeBtn.setOnClickListener(this);
    
      // The chooser opens on every create, so a page is picked before drawing; it cannot be
      // cancelled.
      createBackgroundImage();
      
      checkSound();
  	
      AdMobLoader.loadBanner(this);
	}
	private static AppSingleton appSingleton = null;
	
	/**
	 * Releases the player when the flag is off and starts it when on. A released player is not
	 * recreated here, and the catch absorbs the exception if a later call reaches it.
	 */
	private void checkSound() {
		appSingleton = AppSingleton.getInstance();
		try {
			if(!appSingleton.isBackPlaying()) {
				media.release();					
			} else {			
				if(!media.isPlaying()) media.start();
			}
		} catch (Exception e) {
		}
	}
	/**
    * Shows a dialog for choosing the page to colour
    */
    @SuppressLint("NewApi")
	private void createBackgroundImage() {
    	final Dialog popupColorPages = new Dialog(this);
    	popupColorPages.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	popupColorPages.setContentView(R.layout.page_chooser);
    	popupColorPages.setCancelable(false);
    	
    	HorizontalScrollView hScrollView = popupColorPages.findViewById(R.id.myScrollView);
    	hScrollView.setHorizontalScrollBarEnabled(false);    	
    	
    	imageLists = popupColorPages.findViewById(R.id.scrollviewLists);
    	    	
    	// One thumbnail is added for each entry in the "colorpages" list.
    	final int totalImages = res.getObtainListsCount("colorpages");
    	for(index = 0; index < totalImages; index++) {
    		img = new ImageView(this);
    		img.setImageResource(res.getObtainListsIdentifier("colorpages", index));
    		img.setAdjustViewBounds(true);
    		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		img.setPadding(5, 5, 5, 5);
    		img.setBackgroundResource(R.drawable.shape_icon_warna);
    		imageLists.addView(img);    		
  	    	// The listener needs its own copy: by the time of a click the index field has reached
  	    	// the page count. With 4 pages, tapping the first thumbnail gives idx 0, while index
  	    	// would be 4.
  	    	final int idx = index;
    		img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts the drawing on the chosen page's resource and closes the chooser.
					drawView.startNew(res.getObtainListsIdentifier("colorpages", idx));
					popupColorPages.dismiss();
				}
			});
    	}    	
    	// Shown only after all thumbnails are in the list.
    	popupColorPages.show();
    }
    
    //user clicked paint
    public void paintClicked(View view){
        //use chosen color
    	if(view != currPaint) {
    		drawView.setErase(false);    
	        //update ui
	        ImageButton imgView = (ImageButton)view;
	        // The colour string comes from the button's tag and goes to setColor unchanged.
	        String color = view.getTag().toString();
	        drawView.setColor(color);          
	        imgView.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
	        currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint));
	        currPaint = (ImageButton)view;
    	}
    	
    }

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// Every button click turns erasing off first; erasing is turned back on only by a size
		// button in the erase dialog.
		drawView.setErase(false);
		if(view.getId() == R.id.draw_btn){
            //draw button clicked
            final Dialog brushDialog = new Dialog(this);
            brushDialog.setContentView(R.layout.brush_chooser);
            showBrushDialog(brushDialog, false);
            
        }
        else if(view.getId() == R.id.erase_btn){
            //switch to erase - choose size
            final Dialog brushDialog = new Dialog(this);
            brushDialog.setContentView(R.layout.brush_chooser);
            showBrushDialog(brushDialog, true);
        }
        else if(view.getId() == R.id.new_btn){
            //new button
            AlertDialog.Builder newDialog = new AlertDialog.Builder(this,R.style.MyDialogTransparent);
            newDialog.setTitle("Memulai Gambar");
            newDialog.setMessage("Apakah kamu mau memulai gambar lagi?");
            newDialog.setPositiveButton("YA", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    // Clears the drawing, then reopens the page chooser so a new page is picked.
                    drawView.startNew();
                    dialog.dismiss();
                    createBackgroundImage();
                }
            });
            newDialog.setNegativeButton("BATAL", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    dialog.cancel();
                }
            });
            newDialog.show();
        }  else if(view.getId() == R.id.home_btn){
            // After this release, the onPause that follows finish relies on its catch.
            media.release();
            finish();
        }
        else if(view.getId() == R.id.save_btn){
            //save drawing
            AlertDialog.Builder saveDialog = new AlertDialog.Builder(this,R.style.MyDialogTransparent);
            saveDialog.setTitle("Menyimpan Gambar");
            saveDialog.setMessage("Menyimpan gambar ke galeri kamu?");
            saveDialog.setPositiveButton("YA", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    //save drawing
                    drawView.setDrawingCacheEnabled(true);
                    //attempt to save
                    String imgSaved = MediaStore.Images.Media.insertImage(
                    		getContentResolver(), drawView.getDrawingCache(),
                        UUID.randomUUID().toString()+".png", "drawing");
                    //feedback
                    if(imgSaved!=null){
                        Toast savedToast = Toast.makeText(getApplicationContext(), 
                                "Gambar telah tersimpan ke galeri kamu!", Toast.LENGTH_SHORT);
                        savedToast.show();
                    }
                    else{
                        Toast unsavedToast = Toast.makeText(getApplicationContext(), 
                                "Oops!! Maaf gambar kamu tidak bisa disimpan.", Toast.LENGTH_SHORT);
                        unsavedToast.show();
                    }
                    // Frees the cached bitmap after every save attempt, whether it succeeded or
                    // not.
                    drawView.destroyDrawingCache();
                }
            });
            saveDialog.setNegativeButton("BATAL", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    dialog.cancel();
                }
            });
            saveDialog.show();
        }
	}
	
	/**
	 * Stores the mode, then wires all five size buttons the same way: each sets erase mode and
	 * width, records the width as the last brush size only when drawing, and closes the dialog.
	 */
	private void showBrushDialog(final Dialog brushDialog, boolean flagErase) {
		isErase = flagErase;
		 ImageButton sizeButton = brushDialog.findViewById(R.id.xsmall_brush);
         sizeButton.setOnClickListener(new View.OnClickListener() {       	 
 			@Override
 			public void onClick(View v) {
 				drawView.setErase(isErase);
 				drawView.setBrushSize(xsmallBrush);
 				// Opening the erase dialog and tapping xsmall sets an xsmall eraser but keeps the
 				// last brush size, for example medium, for drawing.
 				if (!isErase) {
 				drawView.setLastBrushSize(xsmallBrush);
 				}
 				brushDialog.dismiss();
 				
 			}
 		});
         sizeButton = brushDialog.findViewById(R.id.small_brush);
         sizeButton.setOnClickListener(new View.OnClickListener() {
         	 
  			@Override
  			public void onClick(View v) {
  				drawView.setErase(isErase);
  				drawView.setBrushSize(smallBrush);
  				if (!isErase) {
  				drawView.setLastBrushSize(smallBrush);
  				}
  				brushDialog.dismiss();
  				
  			}
  		});
         sizeButton = brushDialog.findViewById(R.id.medium_brush);
         sizeButton.setOnClickListener(new View.OnClickListener() {
         	 
  			@Override
  			public void onClick(View v) {
  				drawView.setErase(isErase);
  				drawView.setBrushSize(mediumBrush);
  				if (!isErase) {
  				drawView.setLastBrushSize(mediumBrush);
  				}
  				brushDialog.dismiss(); 				
  			}
  		});
         
         sizeButton = brushDialog.findViewById(R.id.large_brush);
         sizeButton.setOnClickListener(new View.OnClickListener() {
         	 
 			@Override
 			public void onClick(View v) {
 				drawView.setErase(isErase);
 				drawView.setBrushSize(largeBrush);
 				if (!isErase) {
 				drawView.setLastBrushSize(largeBrush);
 				}
 				brushDialog.dismiss();
 				
 			}
 		});
         sizeButton = brushDialog.findViewById(R.id.xlarge_brush);
         sizeButton.setOnClickListener(new View.OnClickListener() {
         	 
 			@Override
 			public void onClick(View v) {
 				drawView.setErase(isErase);
 				drawView.setBrushSize(xlargeBrush);
 				if (!isErase) {
 				drawView.setLastBrushSize(xlargeBrush);
 				}
 				brushDialog.dismiss();
 				
 			}
 		});
        
         // The window is transparent, so only the layout content of the dialog is visible.
         brushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         brushDialog.show();
	}
	 
	 /**
	  * Back is ignored; the screen is left through the home button.
	  */
	 @Override
		public void onBackPressed() {
		}
	@Override
	protected void onResume() {
		super.onResume();
		// Applies the music flag again after returning to the screen.
		checkSound();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The player may already be released by checkSound or the home button, so a failing
		// isPlaying call is caught here.
		try {
			if(media.isPlaying()) {
				media.pause();
			}
		} catch (IllegalStateException e) {
		}
		
	}
	

}
