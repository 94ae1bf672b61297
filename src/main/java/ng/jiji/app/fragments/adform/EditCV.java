/*
 * Edits an existing CV stored as the first JSON object of request.mData and can then apply it to
 * the job carried in request.extraData. onViewCreated settles the record id, wires listeners
 * through setupFields and fills the form with notifyRequestChanged, which waits for the region and
 * category dictionaries to load. post copies the form back into that JSON with readTextEditParams
 * and sends it with Api.userAdvertEdit. On success postedOk passes the returned id to apply, which
 * either goes back or submits a job application. Rejections show as field errors, a duplicates
 * panel or a toast.
 */
package ng.jiji.app.fragments.adform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.gallery.ExpandableHeightGridView;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class EditCV extends EditAd
{
	public EditCV( )
	{
		// The CV-specific layout resource is chosen in the constructor, so it is set before any
		// lifecycle method of the fragment runs.
		layout = R.layout.fragment_user_edit_cv;
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
	{
		mLayout = view;
		// Grid thumbnails load through this loader, which shows the default_no drawable as a
		// placeholder, centered inside the cell.
		imageLoader = new ImageLoader( (Context)mCallbacks, 1, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE );

		// Without a positive id the CV id is read from "id" of the first data object; if mData is
		// empty or lacks "id", the error is only logged and mId keeps its old value, which the
		// later edit call then uses.
		if ( request.mId <= 0 )
			try
			{
				request.mId = request.mData.get( 0 ).getInt( "id" );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}

		trackUserPageView();

		// Listeners are attached before notifyRequestChanged writes values into the same views.
		setupFields();
		notifyRequestChanged( );

		try
		{
			// Resize mode shrinks the window for the soft keyboard instead of covering the lower
			// fields; getActivity() can be null once the fragment is detached, so the call is
			// guarded.
			getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getPageName()
	{
		return "EditAd";
	}

	@Override
	public void trackUserPageView()
	{
		Analytics.screenView( mCallbacks, getPageName(), null, JSONUtils.obj( "id", request.mId ));
	}

	/**
	 * The form is filled from data already in the request; fresh server data arrives only through
	 * the edit_cv click, which opens a new screen.
	 */
	@Override
	public void reloadDataFromServer()
	{
		// No need to reload
	}

	@Override
	public void updateTopMenu( View topMenu )
	{
		super.updateTopMenu( topMenu );

		// Relabels the shared top-menu post button, if the menu has one.
		Button post = topMenu.findViewById( R.id.menu_save_post );
		if ( post != null )
			post.setText( "Save" );
	}

	@Override
	protected String getTitle()
	{
		return "Edit CV";
	}

	@Override
	void setupFields()
	{
		if ( mLayout == null || mCallbacks == null )
			return;

		// Views missing from the layout are skipped, so each id is optional.
		int[] selectableViews = { R.id.categoryTitle, R.id.regionTitle, R.id.postAd };

		for ( int r : selectableViews )
		{
			View tmp = mLayout.findViewById( r );
			if ( tmp != null )
			{
				tmp.setOnClickListener( this );
			}
		}

		int[] editableViews = { R.id.adTitle, R.id.adDescription };

		for ( int r : editableViews )
		{
			View tmp = mLayout.findViewById( r );
			// Only EditText views get the key and focus listeners from fieldKeyListener and
			// fieldFocusListener.
			if ( tmp != null && tmp instanceof EditText )
			{
				tmp.setOnKeyListener( fieldKeyListener() );
				tmp.setOnFocusChangeListener( fieldFocusListener() );
			}

		}
	}

	@Override
	void readTextEditParams()
	{
		// Guarantees that index 0 of request.mData exists by creating the list and an empty object
		// when needed, then writes the form into that object.
		if ( request == null )
			return;

		if ( request.mData == null )
			request.mData = new ArrayList();

		if ( request.mData.size() == 0 )
			request.mData.add( new JSONObject() );

		JSONObject prms = request.mData.get( 0 );

		readFieldText( mLayout.findViewById( R.id.adTitle ), prms, "title" );
		readFieldText( mLayout.findViewById( R.id.adDescription ), prms, "description" );

		// region_id becomes 0 when absent or not numeric; only positive ids are looked up. For
		// example, region 42 whose cache entry has parent_id 7 gets parent_region_id 7, while a
		// top-level region adds nothing and leaves any earlier parent_region_id in place.
		int reg = 0;
		try
		{
			reg = request.mData.get( 0 ).getInt( "region_id" );
		}
		catch ( Exception e )	{}

		if ( reg > 0 )
		{
			try
			{
				JSONObject regObj = RegionsCache.get( reg );

				if ( regObj != null && regObj.has( "parent_id" ) && !regObj.isNull( "parent_id" ) )
					request.mData.get( 0 ).put( "parent_region_id", regObj.getInt( "parent_id" ) );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		int cat = 0;
		try
		{
			cat = request.mData.get( 0 ).getInt( "category_id" );
		}
		catch ( Exception e )	{}

		// Here any non-zero category id is looked up, and parent_category_id is set only when the
		// cached entry has a non-null parent_id.
		if ( cat != 0 )
		{
			try
			{
				JSONObject catObj = CategoriesCache.get( cat );

				if ( catObj != null && catObj.has( "parent_id" ) && !catObj.isNull( "parent_id" ) )
					request.mData.get( 0 ).put( "parent_category_id", catObj.getInt( "parent_id" ) );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		ViewGroup par = mLayout.findViewById( R.id.attributes );
		if ( par != null && par.getChildCount() > 0 )
		{
			// Each FieldView inside the attributes container writes its own value into the same
			// object; other child views are ignored.
			for ( int i = par.getChildCount() - 1; i >= 0; i-- )
			{
				View tmp = par.getChildAt( i );
				if ( tmp instanceof FieldView )
				{
					( (FieldView)tmp ).saveToJSON( request.mData.get( 0 ) );
				}
			}
		}
	}

	/**
	 * The empty body means the save() calls in post and in the category click do nothing in this
	 * class.
	 */
	@Override
	void save()
	{

	}

	@Override
	void post()
	{
		// The form is read before sending so the request body holds the current text. Old field
		// errors are cleared first. While images are still uploading, the method stops after a
		// toast, before any progress dialog opens.
		readTextEditParams();

		save();

		hideAllErrors();

		if ( pendingUploadImages() )
		{
			if ( mCallbacks != null )
				mCallbacks.toast( R.string.wait_for_upload, Base.MessageType.INFO );
			return;
		}

		last_dlg = mCallbacks.progressDlg( R.string.updating_cv );

		Api.userAdvertEdit( mCallbacks, request.mId, request.mData.get( 0 ), new OnFinish( )
		{
			@Override
			public void onFinish( final JSONObject data, Status status )
			{
				try
				{
					// The progress dialog is closed first, before the detached check, so it does
					// not remain after the fragment goes away.
					last_dlg.dismiss();
					last_dlg = null;
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}

				if ( mCallbacks == null )
					return;

				// Success needs both a transport status of S_OK and "status":"ok" in the body;
				// result.id is then passed to postedOk. Otherwise an object result means either
				// duplicates or field errors, another result type is shown raw, and a body with no
				// result is dropped silently.
				if ( status == Status.S_OK )
				{
					try
					{
						if ( data.has( "status" ) && data.getString( "status" ).equalsIgnoreCase( "ok" ) )
						{
							toast( "Your CV has been updated successfully", Base.MessageType.INFO_LONG );
							postedOk( data.getJSONObject( "result" ).getInt( "id" ), false );
						}
						else
						{
							if ( !data.has( "result" ) )
								return;

							if ( data.get( "result" ) instanceof JSONObject )
							{
								try
								{
									// isNull is true for a missing key too, so the duplicates
									// panel appears only when "duplicate" is present and not null.
									// The category name is best effort and stays null if the
									// lookup fails.
									if ( !data.isNull( "duplicate" ) )
									{
										String category_name = null;
										try
										{
											category_name = CategoriesCache.get( request.mData.get( 0 ).getInt( "category_id" ) ).getString( "name" );
										}
										catch ( Exception e )
										{
											e.printStackTrace();
										}

										SmallDialogs.showDuplicates(
												getContext(),
												(FrameLayout) mLayout.findViewById( R.id.duplicates_container ),
												data.getJSONArray( "duplicate" ),
												category_name,
												EditCV.this
										);

										try
										{
											final ScrollView scroll = (ScrollView) mLayout.findViewById( R.id.scrollView );

											// Scrolling is posted so it runs after the duplicates
											// panel is laid out, bringing it into view at the top.
											scroll.post( new Runnable( )
											{
												@Override
												public void run( )
												{
													scroll.fullScroll( View.FOCUS_UP );
												}
											} );
										}
										catch ( Exception e ) { }

										// Returning here skips showErrors, so duplicates and field
										// errors are never shown together.
										return;
									}
								}
								catch ( Exception e )
								{
									e.printStackTrace();
								}

								showErrors( data.getJSONObject( "result" ) );
							}
							else
								toast( data.toString(), Base.MessageType.WARNING_LONG );
						}
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
				else
				{
					if ( mCallbacks != null )
						mCallbacks.handleError( status );
				}
			}
		} );
	}

	@Override
	void postedOk( final int id, boolean after_login_flag )
	{
		// after_login_flag is ignored; every successful edit goes on to apply with the id returned
		// by the server.
		apply( id );
	}

	@Override
	public void onClick(View v)
	{
		switch ( v.getId() )
		{
			case R.id.categoryTitle:
				// The typed text is saved into the data first, because notifyRequestChanged,
				// called after a category is chosen, refills the title and description from the
				// data and would otherwise discard unsaved edits.
				readTextEditParams();
				save();

				// cat stays 0 when no category is set or its value is not numeric.
				int cat = 0;
				if ( request != null && request.mData != null && request.mData.size() > 0 && request.mData.get( 0 ).has( "category_id" ) )
					try
					{
						cat = request.mData.get( 0 ).getInt( "category_id" );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}

				if ( mCallbacks != null )
					CategoryDialog.openCVs( (Context) mCallbacks, cat, new CategoryDialog.CategoryListener( )
					{
						@Override
						public void chooseCategory( JSONObject category )
						{
							try
							{
								ad().put( "category_id", category.getInt( "id" ) );
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}
							// Each put has its own try, so a category without parent_id still
							// keeps its new category_id.
							try
							{
								ad().put( "parent_category_id", category.getInt( "parent_id" ) );
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}
							notifyRequestChanged();
						}
					} );
				break;
			case R.id.edit_cv:
				// The view's tag holds the CV id as an Integer. The fetched editable data replaces
				// this screen with a new edit request built from it, the current extraData (the
				// job that apply reads) and the current data. If "result" is missing, the whole
				// response is passed on.
				final Dialog dialog = mCallbacks.progressDlg( R.string.loading );
				Api.userAdvertEditGet( mCallbacks, (Integer) v.getTag(), new OnFinish( )
				{
					@Override
					public void onFinish( JSONObject data, Status status )
					{
						if ( mCallbacks != null )
						{
							try
							{
								dialog.dismiss();
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}

							// handleError returning true means the failure was handled, so no
							// navigation happens.
							if ( mCallbacks.handleError( status ) )
								return;

							try
							{
								data = data.getJSONObject( "result" );
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}

							try
							{
								mCallbacks.getRouter().openWithAnim( RequestBuilder.makeEditCV( data, (JSONObject) request.extraData, request.mData.get( 0 ) ), RequestManager.NavigationAnimation.REPLACE );
							}
							catch ( Exception e )
							{
								e.printStackTrace();
							}
						}

					}
				});
				break;
			case R.id.cv_title:
				open( RequestBuilder.makeAdvert( (Integer) v.getTag() ) );
				break;
			// Applies the tagged CV id directly, without reading or sending the form.
			case R.id.apply_cv:
				apply( (Integer) v.getTag() );
				break;
			default:
				super.onClick( v );
		}
	}

	@Override
	public void notifyRequestChanged( )
	{
		// Nothing is drawn until the layout, callbacks and at least one data object exist.
		if ( mCallbacks == null || mLayout == null || request == null || request.mData == null || request.mData.size() == 0 )
			return;

		if ( !RegionsCache.isLoaded() || !CategoriesCache.isLoaded() )
		{
			// When the dictionaries are not loaded yet, this method runs itself again once they
			// are, so the code below always has both caches.
			mCallbacks.ensureDicsLoadedThenRun( new Runnable( )
			{
				@Override
				public void run()
				{
					notifyRequestChanged( );
				}
			});
			return;
		}

		JSONObject data = request.mData.get( 0 );

		// Attributes are flattened into the top level and the key is removed, so a later call
		// finds nothing to copy and does not overwrite edited values. For example,
		// {"attributes":{"age":30,"x":null}} adds age 30 and skips x.
		if ( !data.isNull( "attributes" ) )
		{
			try
			{
				JSONObject attrs = data.getJSONObject( "attributes" );
				Iterator<String> keys = attrs.keys();
				while ( keys.hasNext() )
				{
					String key = keys.next();
					if ( !attrs.isNull( key ) )
						data.put( key, attrs.get( key ) );
				}
				data.remove( "attributes" );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		// The picker shows a category only when its cached entry has a non-null parent_id, so a
		// top-level category appears empty. setupFormForCategory still receives its id, which is
		// reset to 0 if the value cannot be parsed.
		JSONObject value = null;
		int valueId = 0;
		if ( !data.isNull( "category_id" ) )
		{
			try
			{
				valueId = data.getInt( "category_id" );
				if ( valueId > 0 )
				{
					value = CategoriesCache.get( valueId );
					if ( value != null && value.isNull( "parent_id" ) )
						value = null;
				}
			}
			catch ( Exception e )
			{
				valueId = 0;
			}
		}

		setFieldValue( mLayout.findViewById( R.id.categoryTitle ), value );

		setupFormForCategory( valueId, value );

		// value is cleared before the region lookup so a category cannot be shown in the region
		// field. valueId is reused, and after a parse error it still holds the category id, but
		// only value is used below.
		value = null;
		if ( !data.isNull( "region_id" ) )
		{
			try
			{
				valueId = data.getInt( "region_id" );
				if ( valueId > 0 )
				{
					value = RegionsCache.get( valueId );
					if ( value != null && value.isNull( "parent_id" ) )
						value = null;
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

		setFieldValue( mLayout.findViewById( R.id.regionTitle ), value );

		try
		{
			setFieldValue( mLayout.findViewById( R.id.adTitle ), data.has( "title" ) ? data.getString( "title" ) : "" );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		try
		{
			// Name and phone are shown as labelled display text; readTextEditParams does not read
			// these views back, so they are not edited here.
			setFieldValue( mLayout.findViewById( R.id.first_name ), data.has( "first_name" ) ? "First Name: " + data.getString( "first_name" ) : "First Name: " );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		try
		{
			setFieldValue( mLayout.findViewById( R.id.last_name ), data.has( "last_name" ) ? "Last Name: " + data.getString( "last_name" ) : "Last Name: " );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		try
		{
			setFieldValue( mLayout.findViewById( R.id.phone_number ), data.has( "phone" ) ? "Phone number: " + data.getString( "phone" ) : "Phone number: " );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		try
		{
			setFieldValue( mLayout.findViewById( R.id.adDescription ), data.has( "description" ) ? data.getString( "description" ) : "" );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		imageGrid = mLayout.findViewById( R.id.imageGrid );

		if ( imageGrid != null )
		{
			ArrayList<JSONObject> imgs = new ArrayList();

			if ( request.mData != null && request.mData.size() > 0 && data.has( "images" ) && !data.isNull( "images" ) )
			{
				try
				{
					JSONArray ims = data.getJSONArray( "images" );

					for ( int i = 0; i < ims.length(); i++ )
						imgs.add( ims.getJSONObject( i ) );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}

			imgs.add( new JSONObject() ); // THIS IS A BOGUS IMAGE THAT MARKS A DYNAMIC BUTTON!

			if ( mCallbacks != null )
			{
				imageGrid.setPostData(
						LayoutInflater.from( getContext() ),
						imgs,
						imageLoader,
						getResources().getDimensionPixelSize( R.dimen.post_ad_thumb_size ),
						false
				);
				// Column width matches the thumbnail size passed to setPostData, so each cell fits
				// one thumbnail.
				imageGrid.setColumnWidth( getResources().getDimensionPixelSize( R.dimen.post_ad_thumb_size ) );
				imageGrid.setOnItemClickListener( new AdapterView.OnItemClickListener( )
				{
					@Override
					public void onItemClick( AdapterView<?> parent, View view, int position, long id )
					{
						// Items reporting id -1 go to blankImageClicked; every other item goes to
						// imageClicked with its id.
						if ( id == -1 )
							blankImageClicked( position );
						else
							imageClicked( view, position, (int)id );
					}
				} );
			}
		}
	}

	void apply( int cvId )
	{
		// The job id comes from "id" in extraData when extraData is a JSONObject. A missing or
		// non-positive id means there is no job, so the user is told about moderation and sent
		// back without applying.
		int jobId = -1;

		try
		{
			if ( request.extraData != null && request.extraData instanceof JSONObject )
				jobId = ( (JSONObject)request.extraData ).getInt( "id" );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		if ( jobId <= 0 )
		{
			toast( "Your CV has been edited, after moderation you'll be able to apply for a job", Base.MessageType.INFO_LONG );
			mCallbacks.getRouter().goBack( null );
			return;
		}

		// The analytics event carries the job id and the top category slug of the CV data, or ""
		// when there is no data.
		Analytics.showOrSend(mCallbacks, "Apply", jobId, request != null && request.mData != null && request.mData.size() != 0 ?
				CategoriesCache.topCategorySlug( request.mData.get( 0 ) ) : "");

		final Dialog dialog = mCallbacks.progressDlg( R.string.applying_cv );

		Api.userApplyForJob( mCallbacks, jobId, cvId, new OnFinish( )
		{
			@Override
			public void onFinish( JSONObject result, Status status )
			{
				try
				{
					dialog.dismiss();
				}
				catch ( Exception e )	{}

				if ( mCallbacks == null )
					return;

				if ( status != Status.S_OK )
				{
					mCallbacks.handleError( status );
					return;
				}

				try
				{
					// "status":"ok" means success. Otherwise a boolean result picks the success or
					// inactive-CV message and both go back. An "error" string is shown, and the
					// screen stays open.
					if ( result.has( "status" ) && result.getString( "status" ).equalsIgnoreCase( "ok" ) )
					{
						toast( "Your CV has been applied successfully!", Base.MessageType.INFO_LONG );
						mCallbacks.getRouter().goBack( null );
						return;
					}

					if ( result.has( "result" ) )
					{
						if ( result.getBoolean( "result" ) )
							toast( "Your CV has been applied successfully!", Base.MessageType.INFO_LONG );
						else
							toast( "This CV is not active and can not be applied", Base.MessageType.INFO_LONG );

						mCallbacks.getRouter().goBack( null );
						return;
					}

					if ( result.has( "error" ) )
						toast( result.getString( "error" ), Base.MessageType.INFO_LONG );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		} );
	}

}
