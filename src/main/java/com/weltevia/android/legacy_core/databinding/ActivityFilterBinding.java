/*
 * Wraps the view tree of the activity_filter layout, holding its RelativeLayout root and 29 child
 * views as typed final fields so callers reach them without their own lookups. Callers get an
 * instance from one of the inflate overloads, which build the tree and pass its root on, or from
 * bind when the tree already exists. bind is the only path to the private constructor. It resolves
 * every id in a fixed order and either returns a fully populated binding or throws, so no field is
 * null on a returned instance.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;
import com.weltevia.android.views.ParameterSliderView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to RelativeLayout
   * so callers can use it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so a binding always
   * refers to the views of the tree it was built from; a newly inflated tree needs a new binding.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView applyButton;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout classLevelContainer;

  @NonNull
  public final AppCompatTextView classLevelContainerTitle;

  @NonNull
  public final LinearLayout classStatusContainer;

  @NonNull
  public final AppCompatTextView classStatusContainerTitle;

  /**
   * The five slider fields are typed as ParameterSliderView, so the views at these ids must be
   * that class or a subclass. Another view type under the same id fails in bind with a
   * ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final ParameterSliderView filterParameterCalories;

  @NonNull
  public final ParameterSliderView filterParameterDuration;

  @NonNull
  public final ParameterSliderView filterParameterIncline;

  @NonNull
  public final ParameterSliderView filterParameterResistance;

  @NonNull
  public final ParameterSliderView filterParameterSpeed;

  @NonNull
  public final LinearLayout musicContainer;

  @NonNull
  public final LinearLayout musicItems;

  @NonNull
  public final AppCompatTextView musicName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * The five CheckBox fields are separate views, and this class wires no listeners or grouping
   * between them, so any link between their checked states must come from the caller.
   */
  @NonNull
  public final CheckBox toggleAdvanced;

  @NonNull
  public final CheckBox toggleBeginner;

  @NonNull
  public final CheckBox toggleIntermediate;

  @NonNull
  public final CheckBox toggleNew;

  @NonNull
  public final CheckBox toggleTaken;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout trainerContainer;

  @NonNull
  public final LinearLayout trainersItems;

  @NonNull
  public final AppCompatTextView trainersName;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final LinearLayout typeItems;

  @NonNull
  public final AppCompatTextView typeName;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; the constructor only stores references and validates nothing.
   */
  private ActivityFilterBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatTextView applyButton, @NonNull ImageView backToolbar,
      @NonNull LinearLayout classLevelContainer, @NonNull AppCompatTextView classLevelContainerTitle,
      @NonNull LinearLayout classStatusContainer,
      @NonNull AppCompatTextView classStatusContainerTitle,
      @NonNull ParameterSliderView filterParameterCalories,
      @NonNull ParameterSliderView filterParameterDuration,
      @NonNull ParameterSliderView filterParameterIncline,
      @NonNull ParameterSliderView filterParameterResistance,
      @NonNull ParameterSliderView filterParameterSpeed, @NonNull LinearLayout musicContainer,
      @NonNull LinearLayout musicItems, @NonNull AppCompatTextView musicName,
      @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull CheckBox toggleAdvanced, @NonNull CheckBox toggleBeginner,
      @NonNull CheckBox toggleIntermediate, @NonNull CheckBox toggleNew,
      @NonNull CheckBox toggleTaken, @NonNull Toolbar toolbar,
      @NonNull LinearLayout trainerContainer, @NonNull LinearLayout trainersItems,
      @NonNull AppCompatTextView trainersName, @NonNull LinearLayout typeContainer,
      @NonNull LinearLayout typeItems, @NonNull AppCompatTextView typeName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.applyButton = applyButton;
    this.backToolbar = backToolbar;
    this.classLevelContainer = classLevelContainer;
    this.classLevelContainerTitle = classLevelContainerTitle;
    this.classStatusContainer = classStatusContainer;
    this.classStatusContainerTitle = classStatusContainerTitle;
    this.filterParameterCalories = filterParameterCalories;
    this.filterParameterDuration = filterParameterDuration;
    this.filterParameterIncline = filterParameterIncline;
    this.filterParameterResistance = filterParameterResistance;
    this.filterParameterSpeed = filterParameterSpeed;
    this.musicContainer = musicContainer;
    this.musicItems = musicItems;
    this.musicName = musicName;
    this.scrollView = scrollView;
    this.title = title;
    this.toggleAdvanced = toggleAdvanced;
    this.toggleBeginner = toggleBeginner;
    this.toggleIntermediate = toggleIntermediate;
    this.toggleNew = toggleNew;
    this.toggleTaken = toggleTaken;
    this.toolbar = toolbar;
    this.trainerContainer = trainerContainer;
    this.trainersItems = trainersItems;
    this.trainersName = trainersName;
    this.typeContainer = typeContainer;
    this.typeItems = typeItems;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and attachToParent false, so the root
   * gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because an
    // attaching inflate returns the parent instead of the layout root, and bind would then search
    // and cast the parent. Passing parent here still lets the inflater build layout params for the
    // root from it.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when an id is missing the root has already been added to the
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up the required ids below rootView with findViewById, which also checks rootView itself,
   * and returns a binding only when every one is found; rootView must be a RelativeLayout.
   * Example: if toggle_new and toolbar are both absent, the search stops at toggle_new, the later
   * lookups never run, and the exception names toggle_new.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // If the layout gives one id to several views, findViewById returns whichever it reaches
      // first, so only that view is bound.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatTextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = rootView.findViewById(id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.class_level_container;
      LinearLayout classLevelContainer = rootView.findViewById(id);
      if (classLevelContainer == null) {
        break missingId;
      }

      id = R.id.class_level_container_title;
      AppCompatTextView classLevelContainerTitle = rootView.findViewById(id);
      if (classLevelContainerTitle == null) {
        break missingId;
      }

      id = R.id.class_status_container;
      LinearLayout classStatusContainer = rootView.findViewById(id);
      if (classStatusContainer == null) {
        break missingId;
      }

      id = R.id.class_status_container_title;
      AppCompatTextView classStatusContainerTitle = rootView.findViewById(id);
      if (classStatusContainerTitle == null) {
        break missingId;
      }

      id = R.id.filter_parameter_calories;
      ParameterSliderView filterParameterCalories = rootView.findViewById(id);
      if (filterParameterCalories == null) {
        break missingId;
      }

      id = R.id.filter_parameter_duration;
      ParameterSliderView filterParameterDuration = rootView.findViewById(id);
      if (filterParameterDuration == null) {
        break missingId;
      }

      id = R.id.filter_parameter_incline;
      ParameterSliderView filterParameterIncline = rootView.findViewById(id);
      if (filterParameterIncline == null) {
        break missingId;
      }

      id = R.id.filter_parameter_resistance;
      ParameterSliderView filterParameterResistance = rootView.findViewById(id);
      if (filterParameterResistance == null) {
        break missingId;
      }

      id = R.id.filter_parameter_speed;
      ParameterSliderView filterParameterSpeed = rootView.findViewById(id);
      if (filterParameterSpeed == null) {
        break missingId;
      }

      id = R.id.music_container;
      LinearLayout musicContainer = rootView.findViewById(id);
      if (musicContainer == null) {
        break missingId;
      }

      id = R.id.music_items;
      LinearLayout musicItems = rootView.findViewById(id);
      if (musicItems == null) {
        break missingId;
      }

      id = R.id.music_name;
      AppCompatTextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      // This resource id is spelled in camel case, unlike the others, so its constant is
      // R.id.scrollView rather than an underscored name.
      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_advanced;
      CheckBox toggleAdvanced = rootView.findViewById(id);
      if (toggleAdvanced == null) {
        break missingId;
      }

      id = R.id.toggle_beginner;
      CheckBox toggleBeginner = rootView.findViewById(id);
      if (toggleBeginner == null) {
        break missingId;
      }

      id = R.id.toggle_intermediate;
      CheckBox toggleIntermediate = rootView.findViewById(id);
      if (toggleIntermediate == null) {
        break missingId;
      }

      id = R.id.toggle_new;
      CheckBox toggleNew = rootView.findViewById(id);
      if (toggleNew == null) {
        break missingId;
      }

      id = R.id.toggle_taken;
      CheckBox toggleTaken = rootView.findViewById(id);
      if (toggleTaken == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainer_container;
      LinearLayout trainerContainer = rootView.findViewById(id);
      if (trainerContainer == null) {
        break missingId;
      }

      id = R.id.trainers_items;
      LinearLayout trainersItems = rootView.findViewById(id);
      if (trainersItems == null) {
        break missingId;
      }

      id = R.id.trainers_name;
      AppCompatTextView trainersName = rootView.findViewById(id);
      if (trainersName == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = rootView.findViewById(id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.type_items;
      LinearLayout typeItems = rootView.findViewById(id);
      if (typeItems == null) {
        break missingId;
      }

      id = R.id.type_name;
      AppCompatTextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout, even when
      // every child lookup succeeded.
      return new ActivityFilterBinding((RelativeLayout) rootView, appbar, applyButton, backToolbar,
          classLevelContainer, classLevelContainerTitle, classStatusContainer,
          classStatusContainerTitle, filterParameterCalories, filterParameterDuration,
          filterParameterIncline, filterParameterResistance, filterParameterSpeed, musicContainer,
          musicItems, musicName, scrollView, title, toggleAdvanced, toggleBeginner,
          toggleIntermediate, toggleNew, toggleTaken, toolbar, trainerContainer, trainersItems,
          trainersName, typeContainer, typeItems, typeName);
    }
    // Reached only through a break, so id holds the constant of the first lookup that returned
    // null; getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so a caller that does not catch it fails
    // at the bind or inflate call rather than later at a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
