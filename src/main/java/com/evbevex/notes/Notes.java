/*
 * Runs a notes screen backed by MainDatabase: a list of notes beside a ruled editor that shows one
 * note at a time. Each navigation path (buttons, swipes, list taps, re-sorting, search edits, New
 * Note, closing, pausing) first calls saveOrupdate to persist the editor text, then reloads
 * ListofNotes in the current sort order and calls showNote for the note at whichNotes.
 * ListofNotes, whichNotes and prevNote are shared state, and prevNote is the baseline saveOrupdate
 * compares against to detect edits. A new note is a row whose text is a fixed marker string, shown
 * as an empty editor and deleted again if left blank.
 */
package com.evbevex.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.BrabeVo.R;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.help.LessonDetailHelp;
import com.evbevex.setting.Hello_Setting;

import java.util.ArrayList;

public class Notes extends Activity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

  private SlidingDrawer slide = null;
  private ImageView sliderHandle = null;
  private ImageView actflLogo = null;
  private Button butContactUs = null;
  private Button butSetting = null;
  private Button butHelp = null;

  private RelativeLayout LayLessonPart = null;
  private ViewFlipper mFlipper = null;
  private Button ButPrevPart = null;
  private TextView txtLessonPart = null;
  private Button ButNextPart = null;
  private Button CloseButton = null;
  private Button butNotes = null;
  private Button ButNewNote = null;
  private Button ButDeleteNote = null;
  private Button ButShareNote = null;
  private Button butTitle = null;
  private Button butDate = null;
  /**
   * True while notes are sorted by the NotesName column and false while sorted by date descending;
   * every reload picks its order string from it.
   */
  private boolean boolTitleOrDate = false;

  private RelativeLayout laySearch = null;
  private Button butSearch = null;
  private EditText edtSearch = null;

  private ListView notesList = null;
  
  /**
   * Index of the shown note, counted in notes of four entries each; -1 after an unedited new note
   * was dropped and none is shown.
   */
  private int whichNotes = 0;
  /**
   * True while the search field is expanded; it also decides the WhichButton extra sent to help.
   */
  private boolean boolSearch = false;
  /** True once the search and editor watchers are registered; they are added on the first click only. */
  private boolean boolWatchers = false;
  
  private Typeface font = null;
  private LinedEditText linedEditText = null;
  
  private MainDatabase myDbHelper = null;
  // four consecutive entries per note: id, text, date, note id
  private ArrayList<String> ListofNotes = new ArrayList<String>();
  
  /**
   * Text last loaded into or saved from the editor; saveOrupdate writes only when the editor
   * differs from it.
   */
  private String prevNote = "";
  private String updatedNote = "";
  private RelativeLayout layBottomButton = null;
  
  /**
   * Heading view of the most recently drawn selected row, set in getView; it stays null until such
   * a row is drawn.
   */
  private TextView rowText = null;
  private NotesListAdapter notesListAdapter = null;
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    setContentView(R.layout.note);

    font = Typeface.createFromAsset(getAssets(), "ARIAL.TTF");
    
    // Views must be looked up before setText and the database read, since both use them.
    intializeView();
    setText();
    
    myDbHelper.openDB();
    // Initial load is date descending, matching boolTitleOrDate starting false; the search field
    // is still empty, so nothing is filtered.
    ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(),"date Desc");
    myDbHelper.CloseDB();
    
    
    slide.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

      @Override
      public void onDrawerClosed() {
        sliderHandle.setImageResource(R.drawable.nav_unsel);
        actflLogo.setVisibility(View.VISIBLE);
      }
    });

    slide.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

      @Override
      public void onDrawerOpened() {
        sliderHandle.setImageResource(R.drawable.nav_sel);
        actflLogo.setVisibility(View.INVISIBLE);
      }
    });
    
    // The search field starts collapsed to zero width until butNotes expands it.
    laySearch.getLayoutParams().width=0;
    laySearch.requestLayout();
    
    notesListAdapter = new NotesListAdapter(this);
    notesList.setAdapter(notesListAdapter);
    
    // Shows the first note, or No Notes when the list is empty, since whichNotes is still 0.
    showNote();
    
    linedEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      
      public void onGlobalLayout() 
      {
          // A difference of more than 500 pixels between the root view and the editor is taken as
          // the soft keyboard being shown.
          if (linedEditText.getRootView().getHeight() - linedEditText.getHeight() > 500) 
          { // soft keyboard shown: hide the bottom buttons
           // Each branch acts only when the height actually has to change, so the layout pass its
           // requestLayout triggers does not resize again.
           if(layBottomButton.getHeight()>10){
             layBottomButton.getLayoutParams().height=0;
             layBottomButton.requestLayout();
             notesListAdapter.notifyDataSetChanged();
           }
          } 
          else 
          {
          // soft keyboard hidden: restore the bottom buttons
            if(layBottomButton.getHeight()<10){
              layBottomButton.getLayoutParams().height=90;
              layBottomButton.requestLayout();
           }
          }
       }
   });

  }

  private void intializeView() {

    myDbHelper = new MainDatabase(this);

    slide = (SlidingDrawer) findViewById(R.id.slideMenu);
    sliderHandle = (ImageView) findViewById(R.id.sliderhandle);
    actflLogo = (ImageView) findViewById(R.id.ACTFLLogo);
    butContactUs = (Button) findViewById(R.id.ButContactUs);
    butSetting = (Button) findViewById(R.id.ButSetting);
    butHelp = (Button) findViewById(R.id.ButHelp);
    
    LayLessonPart = (RelativeLayout) findViewById(R.id.LayLessonPart);
    mFlipper = (ViewFlipper) findViewById(R.id.flipper);
    ButPrevPart = (Button) findViewById(R.id.ButPrevPart);
    txtLessonPart = (TextView) findViewById(R.id.txtLessonPart);
    ButNextPart = (Button) findViewById(R.id.ButNextPart);
    CloseButton = (Button) findViewById(R.id.CloseButton);
    laySearch = (RelativeLayout) findViewById(R.id.laySearch);
    butNotes = (Button) findViewById(R.id.butNotes);
    butSearch = (Button) findViewById(R.id.butSearch);
    edtSearch = (EditText) findViewById(R.id.edtSearch);
    butTitle = (Button) findViewById(R.id.butTitle);
    butDate = (Button) findViewById(R.id.butDate);
    ButNewNote = (Button) findViewById(R.id.ButNewNote);
    ButDeleteNote = (Button) findViewById(R.id.ButDeleteNote);
    ButShareNote = (Button) findViewById(R.id.ButShareNote);
    notesList = (ListView)findViewById(R.id.notesList);
    
    
    linedEditText=(LinedEditText)findViewById(R.id.EdtNotes);
    layBottomButton=(RelativeLayout)findViewById(R.id.layBottomButton);

    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Keeps the soft keyboard hidden when the screen opens.
    inputManager.hideSoftInputFromWindow(linedEditText.getWindowToken(), 0);
    
    butContactUs.setOnClickListener(this);
    butSetting.setOnClickListener(this);
    butHelp.setOnClickListener(this);
    CloseButton.setOnClickListener(this);
    butSearch.setOnClickListener(this);
    butDate.setOnClickListener(this);
    butTitle.setOnClickListener(this);
    ButNewNote.setOnClickListener(this);
    ButDeleteNote.setOnClickListener(this);
    ButShareNote.setOnClickListener(this);
    LayLessonPart.setOnTouchListener(this);
    ButPrevPart.setOnClickListener(this);
    ButNextPart.setOnClickListener(this);
    butNotes.setOnClickListener(this);
    notesList.setOnItemClickListener(this);

  }

  private void setText() {
    CloseButton.setTypeface(font);
    txtLessonPart.setTypeface(font);
    butNotes.setTypeface(font);
    butTitle.setTypeface(font);
    butDate.setTypeface(font);
    
    // Labels come from the shared localized string list by fixed index.
    CloseButton.setText(CommonStrings.localizedList.get(116));
    txtLessonPart.setText(CommonStrings.localizedList.get(25));
    butNotes.setText(CommonStrings.localizedList.get(25));
    butTitle.setText(CommonStrings.localizedList.get(117));
    butDate.setText(CommonStrings.localizedList.get(118));
    
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    case R.id.ButPrevPart:
      if (whichNotes > 0) {
        // Saving must happen before whichNotes changes so the edits go to the note that is
        // currently shown. The save may move notes, so the previous one is found by its id.
        String noteId = ListofNotes.get((whichNotes - 1) * 4 + 3);
        saveOrupdate();
        whichNotes = indexOfNote(noteId);
        mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        mFlipper.startFlipping();
        showNote();
      }
      break;

    case R.id.ButNextPart:
      // Next needs an index below the last note, size / 4 - 1; e.g. 3 notes allow moving from 0
      // and 1. With whichNotes at -1, next opens note 0.
      if (whichNotes < ListofNotes.size() / 4 - 1) {
        String noteId = ListofNotes.get((whichNotes + 1) * 4 + 3);
        saveOrupdate();
        whichNotes = indexOfNote(noteId);
        mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        mFlipper.startFlipping();
        showNote();
      }
      break;
      
    case R.id.butTitle:
      // Acts only when switching from date to title order; the shown note is saved under the old
      // order, then the list is reloaded and shown from its first note.
      if(!boolTitleOrDate){
        saveOrupdate();
        boolTitleOrDate=true;
        butTitle.setBackgroundResource(R.drawable.slider);
        butDate.setBackgroundResource(R.drawable.sort_by_bg);
        myDbHelper.openDB();
        ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(),"NotesName");
        myDbHelper.CloseDB();
        whichNotes=0;
        showNote();
      }
      break;
      
    case R.id.butDate:
      if(boolTitleOrDate){
        saveOrupdate();
        boolTitleOrDate=false;
        butTitle.setBackgroundResource(R.drawable.sort_by_bg);
        butDate.setBackgroundResource(R.drawable.slider);
        myDbHelper.openDB();
        ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(),"date Desc");
        myDbHelper.CloseDB();
        whichNotes=0;
        showNote();
      }
      break;
      
    case R.id.butNotes:
      // Toggles the search field between 0 and 350 pixels wide; a first click, such as this one,
      // also registers the search watcher below, so typing filters only after that.
      if(boolSearch){
        boolSearch=false;
        laySearch.getLayoutParams().width=0;
        laySearch.requestLayout();
      }else{
        boolSearch=true;
        laySearch.getLayoutParams().width=350;
        laySearch.requestLayout();
      }
      
      break;

    case R.id.CloseButton:
      // Saves before finishing; onPause then runs saveOrupdate again, which finds nothing changed
      // and writes nothing.
      saveOrupdate();
      finish();
      break;

    case R.id.ButNewNote:
      // With a search active, New Note only clears the search and shows the unfiltered list from
      // its first note; clearing also fires the search watcher once it is registered.
      if(edtSearch.getText().length()>0){
        edtSearch.setText("");
        myDbHelper.openDB();
        if (boolTitleOrDate) {
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "NotesName");
        } else
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "date Desc");

        myDbHelper.CloseDB();
        whichNotes=0;
        showNote();
      }else{
        // The save runs first and may drop the current note if it is itself an unedited new note.
        saveOrupdate();
        myDbHelper.openDB();
        // contains scans every entry, so any listed note whose text is still the marker prevents
        // inserting a second one.
        if(!ListofNotes.contains("5550000000"))
        myDbHelper.InsertNotes(0, "5550000000");
        ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), boolTitleOrDate ? "NotesName" : "date Desc");
        myDbHelper.CloseDB();
        // indexOf finds the marker's text entry at note index * 4 + 1, so dividing by 4 gives the
        // note index; e.g. entry 9 gives 9 / 4 = 2. If absent, -1 / 4 truncates to 0.
        whichNotes = (ListofNotes.indexOf("5550000000"))/4;
        showNote();        
        // rowText is null until a selected row has been drawn; the catch swallows that case.
        try{
          rowText.setText("New Note");
        }catch(Exception e){}
        txtLessonPart.setText("New Note");
       
      }
      break;
      
    case R.id.ButDeleteNote:
      // Needs a shown note; with whichNotes at -1 after a dropped new note, the button does
      // nothing.
      if(whichNotes>=0 && ListofNotes.size()>0){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Delete Notes?");
        alert.setMessage("Are you sure you want to delete note?");


        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          myDbHelper.openDB();
          // The note is deleted by its fourth entry, the note id, with whichNotes read when Ok is
          // tapped; the view then returns to the first note.
          myDbHelper.DeleteNote(Integer.parseInt(ListofNotes.get(whichNotes*4+3)));
          if (boolTitleOrDate) {
            ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "NotesName");
          } else
            ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "date Desc");

          myDbHelper.CloseDB();
          whichNotes = 0;
          showNote();
        }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
          }
        });
        alert.show();
      }
      
      break;
      
    case R.id.ButShareNote:
      // Shares only non-blank editor text; the subject is its first 10 characters, e.g. a
      // 25-character note gives characters 0 to 9.
      if(linedEditText.getText().toString().trim().length()>0){

        String noteToShare = linedEditText.getText().toString().trim();
        String Subject = "";
        if (noteToShare.length() > 10) {
          Subject = noteToShare.substring(0, 10);
        } else
          Subject = noteToShare;

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT,Subject);

        // The body is the note text parsed as HTML, matching the text/html type set below.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(noteToShare));

        emailIntent.setType("text/html");

        startActivity(Intent.createChooser(emailIntent, "Share Note...."));


      }else
        Toast.makeText(this, "Stop! Please make a note first!", Toast.LENGTH_SHORT).show();
      break;

    case R.id.ButContactUs:
      CommonStaticFunction.Send_Mail(Notes.this);
      break;

    case R.id.ButSetting:
      // Settings replaces this screen; finish leads to onPause, which saves the note.
      Intent intent = new Intent(Notes.this, Hello_Setting.class);
      startActivity(intent);
      finish();

      break;

    case R.id.ButHelp:
      intent = new Intent(Notes.this, LessonDetailHelp.class);
      intent.putExtra("WhichClass", "Notes");
      // WhichButton is 0 while the search field is expanded and 1 otherwise.
      if(boolSearch){
        intent.putExtra("WhichButton", 0);
      }else
        intent.putExtra("WhichButton", 1);
      startActivity(intent);
      break;
    }
    
    
    // The watchers below are attached once, on the first handled click, after that click's own
    // case has run; later clicks return here.
    if (boolWatchers)
      return;
    boolWatchers = true;
    edtSearch.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        // The shown note is saved before the filtered reload replaces it in the editor.
        saveOrupdate();
        // Every change, including the clear done by New Note, resets to the first note of the
        // newly filtered list.
        whichNotes = 0;
        myDbHelper.openDB();
        if (boolTitleOrDate) {
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "NotesName");
        } else
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "date Desc");

        myDbHelper.CloseDB();
        showNote();
        
      }
    });
    
    linedEditText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        
        // A new Handler on the UI thread receives one empty message, so the titles update after
        // the current text-change callback returns.
        Handler timerHandler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
            String text = linedEditText.getText().toString().trim();
            // Blank text shows New Note in the selected row's heading and the header; otherwise
            // both show the full text.
            if (text.equals("")) {
              if (rowText != null) rowText.setText("New Note");
              txtLessonPart.setText("New Note");
            } else {
              if (rowText != null) rowText.setText(text);
              txtLessonPart.setText(text);
            }
          }
        };
        timerHandler.sendEmptyMessage(0);
        
      }
    });

  }
  
  
  private float StartX = 0;
  private float EndX = 0;

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // The x of a press on the lesson-part area is kept until the release.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      StartX = event.getX();

    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      EndX = event.getX();
      // A release more than 150 pixels left of the press moves to the next note, more than 150
      // right to the previous; e.g. press at 400, release at 200 is a left swipe of 200. Shorter
      // moves do nothing.
      if (StartX > EndX && ((StartX - EndX) > 150)) {
        if (whichNotes < ListofNotes.size() / 4 - 1) {
          String noteId = ListofNotes.get((whichNotes + 1) * 4 + 3);
          saveOrupdate();
          whichNotes = indexOfNote(noteId);
          mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
          mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
          mFlipper.startFlipping();
          showNote();
        }

      } else if (EndX > StartX && ((EndX - StartX) > 150)) {

        if (whichNotes > 0) {
          String noteId = ListofNotes.get((whichNotes - 1) * 4 + 3);
          saveOrupdate();
          whichNotes = indexOfNote(noteId);
          mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
          mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
          mFlipper.startFlipping();
          showNote();
        }
      }

    }
    // Returning true for every event, ACTION_DOWN included, is what lets this view receive the
    // matching ACTION_UP.
    return true;
  }
  
  /**
   * Loads the note at whichNotes into the editor and header and redraws the list; expects
   * whichNotes to index a listed note whenever the list is non-empty.
   */
  private void showNote(){
    if (mFlipper.isFlipping()) {
      mFlipper.stopFlipping();
    }
    if (ListofNotes.size() > 0) {
      // The loaded text becomes the baseline, so the next save writes only if the user changes it.
      prevNote = ListofNotes.get(whichNotes * 4 + 1);
      notesListAdapter.notifyDataSetChanged();
      
      // A new note holds the marker text and is shown as an empty editor with a hint, so the
      // marker never reaches the editor.
      if(prevNote.equals("5550000000")){
        linedEditText.setText("");
        linedEditText.setHint("New Note");
        txtLessonPart.setText("New Note");
      }else{
        linedEditText.setText(prevNote);
        txtLessonPart.setText(prevNote);
      }
    }else{
      // With nothing listed, text typed here is saved through saveOrupdate's empty-list path,
      // which creates a note.
      notesListAdapter.notifyDataSetChanged();
      linedEditText.setText("");
      txtLessonPart.setText("No Notes");
      
    }
    
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position equals the note index because getCount returns size / 4. The save may
    // move notes, so the tapped one is found again by its id (the first note if it was dropped).
    String noteId = ListofNotes.get(position * 4 + 3);
    saveOrupdate();
    whichNotes = Math.max(indexOfNote(noteId), 0);
    showNote();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saving on pause covers leaving the screen by any route, including finish and opening other
    // activities.
    saveOrupdate();
    
  }

  /**
   * Edited, non-empty text is written back to the current note, or to a new one when none is
   * shown. Otherwise, if the current note is
   * the new-note marker, it is deleted so that an abandoned new note is not kept. Both branches
   * reload the list in the current sort order.
   */
  private void saveOrupdate() {
    // Any exception in the steps below is swallowed, leaving whatever was already written and the
    // fields as they stood at that point.
    try {
      
      updatedNote = linedEditText.getText().toString().trim();
      // Equal text means nothing was edited, and blank text is never written; both cases fall to
      // the else branch.
      if (!prevNote.equals(updatedNote) && updatedNote.length() > 0) {
        if (whichNotes < 0 || ListofNotes.size() == 0) {
          // No note is shown (none listed, or the new one was dropped), so a new one takes the text.
          myDbHelper.openDB();
          myDbHelper.InsertNotes(0, "5550000000");
          // This lookup ignores the search filter and sort order, so the new marker note is found
          // even if a search would hide it; the final reload below reapplies both.
          ListofNotes = myDbHelper.getNotesList("", "date Desc");
          myDbHelper.CloseDB();
          whichNotes = ListofNotes.indexOf("5550000000") / 4;
        }
        // The id is kept so the note can be found again after the re-sorted reload.
        String noteId = ListofNotes.get(whichNotes * 4 + 3);
        myDbHelper.openDB();
        // Passes the note's first and fourth entries with the trimmed text.
        myDbHelper.UpdateNotes(Integer.parseInt(ListofNotes.get(whichNotes * 4)), Integer.parseInt(ListofNotes.get(whichNotes * 4 + 3)),
            updatedNote);
        if (boolTitleOrDate) {
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "NotesName");
        } else
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "date Desc");

        myDbHelper.CloseDB();
        // The editor now holds the saved text, and the reload may have moved its note.
        prevNote = updatedNote;
        whichNotes = indexOfNote(noteId);
      } else {
        myDbHelper.openDB();
        // Only an unedited new note is deleted; any other note is left as it is and the list is
        // just reloaded.
        if(prevNote.equals("5550000000") && ListofNotes.size()>0){
        myDbHelper.DeleteNote(Integer.parseInt(ListofNotes.get(whichNotes*4+3)));
        // The dropped note leaves none shown, so the next save neither deletes nor writes.
        prevNote = "";
        whichNotes = -1;
        }

        if (boolTitleOrDate) {
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "NotesName");
        } else
          ListofNotes = myDbHelper.getNotesList(edtSearch.getText().toString().trim(), "date Desc");

        myDbHelper.CloseDB();
      }
    } catch (Exception e) {
    }
  }
  
  /** Index of the note with this NotesID in ListofNotes, or -1 when the list no longer holds it. */
  private int indexOfNote(String noteId) {
    // Linear scan comparing each note's fourth entry, its note id.
    for (int i = 0; i < ListofNotes.size() / 4; i++) {
      if (ListofNotes.get(i * 4 + 3).equals(noteId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Shows one row per note, reading the activity's fields directly, so a reload of ListofNotes
   * shows only after notifyDataSetChanged.
   */
  public class NotesListAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater mInflater;

    public NotesListAdapter(Context context) {
      mContext = context;
      mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
      return ListofNotes.size() / 4;
    }

    public Object getItem(int position) {
      // The item is its position; callers map positions to notes through ListofNotes.
      return position;
    }

    public long getItemId(int position) {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = new ViewHolder();
      // Each call inflates a new row without reusing convertView, and the holder only carries the
      // two lookups.
      convertView = mInflater.inflate(R.layout.notes_row, null);
      holder.txtNotesHeading = (TextView) convertView.findViewById(R.id.TextRow);
      holder.txtDateTime = (TextView) convertView.findViewById(R.id.txtDateTime);

      holder.txtNotesHeading.setTypeface(font);
      holder.txtDateTime.setTypeface(font);

      try {

        // The new note's heading mirrors the live editor text, or New Note while the editor is
        // empty.
        if (ListofNotes.get(position * 4 + 1).equals("5550000000")) {
          if(linedEditText.getText().toString().length()==0)
            holder.txtNotesHeading.setText("New Note");
          else
          holder.txtNotesHeading.setText(linedEditText.getText().toString());
        } else {
          holder.txtNotesHeading.setText(ListofNotes.get(position * 4 + 1));
        }

        // The third entry is the date shown under the heading.
        holder.txtDateTime.setText(ListofNotes.get(position * 4 + 2));
      } catch (Exception e) {
      }
      // The selected row is highlighted and its heading kept in rowText, so editor changes update
      // it directly.
      if (position == whichNotes) {

        convertView.setBackgroundResource(R.drawable.note_selected);
        rowText = holder.txtNotesHeading;
      }

      return convertView;
    }
  }
  
  /**
   * Holds the heading and date views of one row.
   */
  static class ViewHolder {
    public TextView txtNotesHeading;
    public TextView txtDateTime;
  }
  
}
