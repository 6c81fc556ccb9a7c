/*
 * Opens a third-party photo editor on an image and passes its result back to whoever started this
 * activity. onCreate picks an output folder, then reads the data URI from the launching intent.
 * With a URI, startFeather checks that storage is mounted and names an output file. It then fills
 * the editor intent with options and a fresh session id, and starts the editor for a result.
 * Without a URI, the activity cancels and finishes. onActivityResult returns the editor's data URI
 * or a cancel, deletes the session record named by mSessionId, and finishes.
 */
package com.dorlanex.handyNote.resource;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.providers.FeatherContentProvider;
import com.aviary.android.feather.library.utils.StringUtils;

import java.io.File;

public class PhotoEditorForwardActivity extends Activity {
	public static final String LOG_TAG = "feather-launcher";
	
	private static final int EXTERNAL_STORAGE_UNAVAILABLE = 1;
	  
	    private static final String FOLDER_NAME = "appbody_photo_editor";
	    private static final String API_KEY = "YOUR_AVIARY_API_KEY";  
	  
	    private static final int ACTION_REQUEST_FEATHER = 100;  
	    private static final int ACTION_REQUEST_GALLERY = 99;  
	  
	    /**
	     * Set once in onCreate; getNextFileName returns null unless this folder exists, so output
	     * naming depends on createFolders having run first.
	     */
	    private File mGalleryFolder;  
	    Uri mImageUri;  
	    String mOutputFilePath;  
	  
	    /**
	     * Set in startFeather just before the editor starts, and read in onActivityResult to
	     * delete the matching session record; stays null if the editor was never started.
	     */
	    private String mSessionId;  
	    private int pResultCode = 0;  
	  
	    @Override  
	    protected void onCreate( Bundle savedInstanceState ) {  
	        super.onCreate( savedInstanceState );  
	  
	        mGalleryFolder = createFolders();  
	  
	        // A launch with no intent or no data URI gives null, and the activity returns
	        // RESULT_CANCELED at once.
	        Uri uri = handleIntent( getIntent() );  
	        if ( uri != null ) {  
	            startFeather( uri );  
	        }  
	        else {  
	            /** result cancelled */  
	            setResult( RESULT_CANCELED, null );  
	            finish();  
	        }  
	    }  
	  
	    /**
	     * Stores the code in pResultCode as well as making it the activity result; being final,
	     * subclasses cannot split these two steps.
	     */
	    protected final void onSetResult( int resultCode, Intent data ) {  
	        pResultCode = resultCode;  
	        setResult( resultCode, data );  
	    }  
	  
	    @Override  
	    public void onActivityResult( int requestCode, int resultCode, Intent data ) {  
	        // Any request code takes this path. On RESULT_OK the caller gets the editor's returned
	        // data URI with an empty extras bundle; result codes other than OK and CANCELED set no
	        // new result.
	        if ( resultCode == Activity.RESULT_OK ) {  
	            Bundle myExtras = new Bundle();   
	            mOutputFilePath = null;  
	            onSetResult( RESULT_OK, new Intent().setData( data.getData() ).putExtras( myExtras ) );  
	        }  
	        else if ( resultCode == Activity.RESULT_CANCELED ) {  
	            /** if not result OK result cancelled */  
	            onSetResult( RESULT_CANCELED, null );  
	        }  
	  
	        /** feather session is finished, we can delete it */  
	        if ( mSessionId != null ) {  
	            // Runs for every result code, so the session record is removed whether the edit
	            // was saved or cancelled.
	            deleteSession( mSessionId );  
	        }  
	  
	        /** finish anyway */  
	        finish();  
	    }  
	  
	    @Override  
	    protected void onDestroy() {  
	        Log.i( LOG_TAG, "onDestroy" );  
	        super.onDestroy();  
	        mOutputFilePath = null;  
	    }  
	  
	    /**  
	     * Start the Feather editor for the given image  
	     */  
	    private void startFeather( Uri uri ) {  
	        Log.d( LOG_TAG, "uri: " + uri );  
	        // When storage is not mounted, only the dialog is shown: the activity stays open and
	        // no editor starts.
	        if ( !isExternalStorageAvilable() ) {  
	            showDialog( EXTERNAL_STORAGE_UNAVAILABLE );  
	        }  
	        else {  
	            // Create a new Intent from our content  
	            File output = getNextFileName();  
	            if ( null != output ) {  
	                mOutputFilePath = output.getAbsolutePath();  
	  
	                Intent newIntent = new Intent( this, FeatherActivity.class );  
	                newIntent.setData( uri );  
	                newIntent.putExtra( "API_KEY", API_KEY );  
	                newIntent.putExtra( "output", Uri.parse( "file://" + mOutputFilePath ) );  
	                newIntent.putExtra( "output-format", Bitmap.CompressFormat.JPEG.name() );  
	                newIntent.putExtra( "output-quality", 90 );  
	                newIntent.putExtra( "tools-vibration-disabled", true );  
	  
	                DisplayMetrics metrics = new DisplayMetrics();
	                getWindowManager().getDefaultDisplay().getMetrics(metrics);
	                // Sets the editor's maximum image size from the shorter screen side divided by
	                // 0.8: a 720 x 1280 display gives 720 / 0.8 = 900 pixels, cast to int.
	                int max_size = Math.min(metrics.widthPixels, metrics.heightPixels);
	                max_size = (int) (max_size / 0.8);
	                Log.d( LOG_TAG, "max-image-size: " + max_size );  
	                newIntent.putExtra( "max-image-size", max_size );  
	                  
	                // Session id for the hi-res output, derived from the current time  
	                mSessionId = StringUtils.getSha256( System.currentTimeMillis() + API_KEY );  
	                Log.d( LOG_TAG, "session: " + mSessionId + ", size: " + mSessionId.length() );  
	                newIntent.putExtra( "output-hires-session-id", mSessionId );  
	                newIntent.putExtra( "effect-enable-borders", true );  
	                  
	                startActivityForResult( newIntent, ACTION_REQUEST_FEATHER );  
	            }  
	            else {  
	                // Reached when mGalleryFolder is null or missing; the activity stays open
	                // behind this alert.
	                new AlertDialog.Builder( this ).setTitle( android.R.string.dialog_alert_title )  
	                        .setMessage( "Failed to create a new File" ).show();  
	            }  
	        }  
	    }  
	  
	    @Override
	    protected Dialog onCreateDialog( int id ) {
	        if ( id == EXTERNAL_STORAGE_UNAVAILABLE ) {
	            // Reached through showDialog(EXTERNAL_STORAGE_UNAVAILABLE); any other id gets the
	            // platform default.
	            return new AlertDialog.Builder( this ).setTitle( R.string.external_storage_na_title )
	                    .setMessage( R.string.external_storage_na_message ).create();
	        }
	        return super.onCreateDialog( id );
	    }

	    /**  
	     * Test if the external storage if available  
	     */  
	    private boolean isExternalStorageAvilable() {  
	        String state = Environment.getExternalStorageState();  
	        if ( Environment.MEDIA_MOUNTED.equals( state ) ) {  
	            return true;  
	        }  
	        return false;  
	    }  
	  
	    /**  
	     * Return the gallery directory.  
	     */  
	    private File createFolders() {  
	    	// If the folder is missing and mkdirs fails, the external storage root is used
	    	// instead, so this method never returns null.
	    	File baseDir = new File(Paths.getPhotoEditorPath());
				  
	        Log.d( LOG_TAG, "Pictures folder: " + baseDir.getAbsolutePath() );  
	        if ( !baseDir.exists() ) {  
	            if ( !baseDir.mkdirs() ) {  
	                baseDir = Environment.getExternalStorageDirectory();  
	            }  
	        }  
	        return baseDir;  
	    }  
	  
	    /**  
	     * Create a new output file name in the gallery directory.  
	     */  
	    private File getNextFileName() {  
	        if ( mGalleryFolder != null ) {  
	            if ( mGalleryFolder.exists() ) {  
	                // Names follow appbody_<current millis>.jpg; for example, a clock reading of
	                // 1000 ms gives appbody_1000.jpg.
	                File file = new File( mGalleryFolder, "appbody_" + System.currentTimeMillis() + ".jpg" );  
	                return file;  
	            }  
	        }  
	        return null;  
	    }  
	  
	    /**  
	     * Return the data uri of the intent, if any  
	     */  
	    protected Uri handleIntent( Intent intent ) {  
	        if ( intent != null && intent.getData() != null ) {  
	            return intent.getData();  
	        }  
	        return null;  
	    }  
	  
	    private void deleteSession( String session_id ) {  
	        // The delete passes no selection, so the session URI alone chooses the rows removed.
	        Uri deleteUri = FeatherContentProvider.SessionsDbColumns.getContentUri( session_id );  
	        getContentResolver().delete( deleteUri, null, null );  
	    }  
	
}
