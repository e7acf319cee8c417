/*
 * Holds a theme's resolved appearance for use at runtime: Drawables for backgrounds, keys,
 * symbols, top menu and option menu, plus int colors, font and sound paths, a preview Bitmap and
 * status flags. Many names parallel AppThemeResourceIds, but here most slots hold Drawable objects
 * instead of ints. Every field is public and mutable, and no method reads or writes them, so
 * callers own all filling and ordering.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Unlike AppThemeResourceIds, this class is not Serializable, and its Drawable and Bitmap fields
 * hold live object references.
 */
public final class UpdateClickListener {
	public int previewTextColor;

	public int swipeColor;
	public int candidateNormalColor;
	public int bigNoPreviewLabelColor;
	public Drawable bigNoPreviewBackgroundDrawable;
	public int bigNormalLabelColor;
	public int normalLabelColor;
	public int functionalLabelColor;
	public int spaceLabelColor;

	public int popupBackgroundColor;
	public int backgroundColor;
	public int shiftColor;
	public int doneColor;


	public Drawable backgroundDrawable;
	public Drawable backgroundLandscapeDrawable;

	/**
	 * Null until assigned; neither constructor creates the list.
	 */
	public ArrayList<Integer> colorList;

	public float fontScale;
	public String nameLabel;
	public String packageName;

	public Drawable keyBackgroundNormalDrawable;
	public Drawable keyBackgroundNormalPressedDrawable;
	public Drawable keyBackgroundFunctionalDrawable;
	public Drawable keyBackgroundFunctionalPressedDrawable;
	public Drawable keyBackgroundSpaceDrawable;
	public Drawable keyBackgroundSpacePressedDrawable;
	public Drawable popupBgDrawable;


	//top menuUi
	public Drawable topMenuDrawable;
	public Drawable topMenuRightDrawable;
	public Drawable topMenuRightCleanDrawable;
	public Drawable topVoiceDrawable;
	public Drawable topEmojiDrawable;
	public Drawable topCoolDrawable;
	public Drawable topBoostDrawable;
	public Drawable topBatteryDrawable;
	public Drawable topBgDrawable;

	//option menu
	public Drawable optionCancelDrawable;
	public Drawable optionFullDrawable;
	public Drawable optionRamDrawable;
	public Drawable optionBgDrawable;


	//option menu colors and background image
	public int optionFillColor;
	public int optionUnfillColor;
	public int optionFullColor;
	public int optionPercentColor;
	public int optionStatusColor;
	public int optionRamColor;
	public int optionBgColor;
	public int optionCancelUpColor;
	public int optionCancelPressColor;
	public int optionFixPressColor;
	public int optionFixUpColor;
	public Drawable optionBgImage;
	//top Battery
	public int topBatteryColor;

	public Drawable fontDrawable;

	public Drawable symbolSpaceDrawable;
	public Drawable symbolDeleteDrawable;
	public Drawable symbolShiftDrawable;
	public Drawable symbolShiftPressedDrawable;
	public Drawable symbolShiftLockedDrawable;
	public Drawable symbolReturnDrawable;
	public Drawable symbolDoneDrawable;
	public Drawable symbolGoDrawable;
	public Drawable symbolSearchDrawable;
	public Drawable symbolSendDrawable;
	public Drawable symbolNextDrawable;

	public String fontPath;
	public String soundPath;
	/**
	 * Boolean wrappers start as null, not false, so unboxing one in a condition before it is
	 * assigned throws NullPointerException; the same holds for isEdited, isBackgroundCustom and
	 * isLoaded.
	 */
	public Boolean isFontCustom;
	public Boolean isSoundCustom;

	public int topMenuId;
	public int topMenuRightId;
	public Bitmap previewBitmap;

	public Boolean isEdited;

	public Boolean isBackgroundCustom;

	public Boolean isLoaded;

	public String descriptionText;
	public String themeName;
	public String themeVersion;

	/**
	 * hasPopup is a primitive, so it defaults to false, unlike the Boolean flags above.
	 */
	public boolean hasPopup;
	/**
	 * Integer wrappers default to null rather than 0, so unboxing them before assignment throws
	 * NullPointerException.
	 */
	public Integer candidateBackgroundId;
	public Integer themeResourceId;

	/**
	 * Both constructors leave every field at its default: null for objects and wrappers, and 0, 0f
	 * or false for primitives.
	 */
	public UpdateClickListener() {
	}

	public UpdateClickListener(int i) {
	}

}
