/*
 * Holds the text, color strings, style values, camera choice and overlay geometry that the selfie
 * capture and review screens read, with defaults filled in by the package-private constructor.
 * Outside this package an instance comes only from the nested Builder or from a Parcel. The
 * Builder's setters write straight into one instance and return the builder for chaining, and
 * build() hands back that same instance. To pass the object through a Parcel, writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order with matching types,
 * because the parcel carries no field names.
 */
package com.lanrenix.smileidui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class  can be used to change abstract UI elements within the Selfie Capture Screen.
 *
 * Use the {@link Builder} class to initialize this class.
 *
 * @see com.lanrenix.smileidui.SIDSelfieCaptureConfig.Builder
 */
public class SIDSelfieCaptureConfig implements Parcelable {


    /**
     * Every value here is a plain String and nothing checks its format. Color fields hold hex
     * strings such as "#FFFF0000" (eight digits) or "#17A3DC" (six digits), and the style fields
     * start as empty strings, so readers must cope with both forms.
     */
    private String promptFaceNotFound, promptMoveCloser, promptDoSmile, promptCapturing, promptFaceTooClose, promptTooDark,
            promptBlurry, promptIdle, promptCompatibilityMode, captureTip, promptDefault, captureTitle, reviewTitle, reviewPrompt,
            reviewTip, reviewConfirmButton, reviewRetakeButton, capturingProgressColor, capturedProgressColor,
            reviewConfirmButtonColorStateList, reviewRetakeButtonColorStateList, reviewConfirmButtonStyle, reviewRetakeButtonStyle,
            overlayColor, promptStyle, tipStyle, reviewPromptStyle, reviewTipStyle, titleStyle;

    /**
     * Starts as FRONT, but the builder accepts null, and null also survives parceling as the
     * marker -1.
     */
    private CameraFace cameraFace =  CameraFace.FRONT;
    /**
     * Of these, only manualCapture and flashScreen get values here. isOverlayDotted and
     * isCaptureFullScreen are set again in the constructor, while isWhiteLabeled keeps the Java
     * default false unless the builder changes it.
     */
    private boolean manualCapture = false, flashScreen = true, isOverlayDotted, isCaptureFullScreen, isWhiteLabeled;
    /**
     * The constructor sets width 250, height 300, thickness 16 and alpha 255. The builder stores
     * any int as given, with no clamping or sign check.
     */
    private int overlayHeight, overlayWidth, overlayThickness, overlayAlpha;


    /**
     * Parceling stores the constant's ordinal, so FRONT is 0 and BACK is 1. Reordering or
     * inserting constants changes which face a stored ordinal maps back to.
     */
    public enum CameraFace {
        FRONT, BACK
    }

    /**
     * Sets the default for every String and overlay field. cameraFace, manualCapture and
     * flashScreen come from their field initializers, so an instance never starts with a null
     * String.
     */
    SIDSelfieCaptureConfig() {
        promptDefault = "Smile for the camera";
        promptFaceNotFound = "Please move your face inside the oval";
        promptMoveCloser = "Please move closer";
        promptDoSmile = "Please smile";
        promptCapturing = "Capturing selfie, please stay still";
        promptFaceTooClose = "Please move back";
        promptTooDark =  "Insufficient light";
        promptBlurry = "Please keep your camera still";
        promptIdle = "Camera has been idle for too long";
        promptCompatibilityMode = "This device does not support selfie capture";
        captureTip = "Put your face inside the oval frame and wait until it turns blue";
        captureTitle = "Take a Selfie";
        reviewTitle = "Review Selfie";
        reviewPrompt = "Is this clear enough?";
        reviewTip = "Make sure your face is clear enough & the photo is not blurry";
        reviewConfirmButton = "Yes, use this one";
        reviewRetakeButton = "Retake Selfie";
        capturingProgressColor = "#FFFF0000";
        capturedProgressColor= "#CC0EA5DE";
        reviewConfirmButtonColorStateList = "#17A3DC";
        reviewRetakeButtonColorStateList = "#242F40";
        reviewConfirmButtonStyle = "#FFFFFF";
        reviewRetakeButtonStyle = "#FFFFFF";
        overlayColor = "#FFFFFF";
        overlayAlpha = 255;
        overlayThickness = 16;
        isOverlayDotted = false;
        isCaptureFullScreen = false;
        promptStyle = "";
        tipStyle = "";
        reviewPromptStyle = "";
        reviewTipStyle = "";
        titleStyle = "";
        overlayWidth = 250;
        overlayHeight = 300;
    }

    public String getPromptFaceNotFound() {
        return promptFaceNotFound;
    }

    public String getPromptMoveCloser() {
        return promptMoveCloser;
    }

    public String getPromptDoSmile() {
        return promptDoSmile;
    }

    public String getPromptCapturing() {
        return promptCapturing;
    }

    public String getPromptFaceTooClose() {
        return promptFaceTooClose;
    }

    public String getPromptTooDark() {
        return promptTooDark;
    }

    public String getPromptBlurry() {
        return promptBlurry;
    }

    public String getPromptIdle() {
        return promptIdle;
    }

    public String getPromptCompatibilityMode() {
        return promptCompatibilityMode;
    }

    /**
     * Can return null if the builder was given null, or if the parcel held -1 for this field.
     */
    public CameraFace getCameraFace() {
        return cameraFace;
    }

    public boolean isManualCapture() {
        return manualCapture;
    }

    public boolean isFlashScreen() {
        return flashScreen;
    }

    public String getCapturingProgressColor() {
        return capturingProgressColor;
    }

    public String getCapturedProgressColor() {
        return capturedProgressColor;
    }

    public String getCaptureTip() {
        return captureTip;
    }

    public String getPromptDefault() {
        return promptDefault;
    }

    public String getCaptureTitle() {
        return captureTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public String getReviewPrompt() {
        return reviewPrompt;
    }

    public String getReviewTip() {
        return reviewTip;
    }

    public String getReviewConfirmButton() {
        return reviewConfirmButton;
    }

    public String getReviewRetakeButton() {
        return reviewRetakeButton;
    }

    /**
     * Despite the name, this returns a color string ("#17A3DC" by default), which
     * setReviewConfirmButtonColor writes.
     */
    public String getReviewConfirmButtonColorStateList() {
        return reviewConfirmButtonColorStateList;
    }

    public String getReviewRetakeButtonColorStateList() {
        return reviewRetakeButtonColorStateList;
    }

    /**
     * Holds a color string by default ("#FFFFFF"), not a style resource.
     */
    public String getReviewConfirmButtonStyle() {
        return reviewConfirmButtonStyle;
    }

    public String getReviewRetakeButtonStyle() {
        return reviewRetakeButtonStyle;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    public int getOverlayThickness() {
        return overlayThickness;
    }

    public boolean isOverlayDotted() {
        return isOverlayDotted;
    }

    public boolean isCaptureFullScreen() {
        return isCaptureFullScreen;
    }

    public String getPromptStyle() {
        return promptStyle;
    }

    public String getTipStyle() {
        return tipStyle;
    }

    public String getReviewPromptStyle() {
        return reviewPromptStyle;
    }

    public String getReviewTipStyle() {
        return reviewTipStyle;
    }

    public int getOverlayWidth() {
        return overlayWidth;
    }

    public int getOverlayHeight() {
        return overlayHeight;
    }

    public boolean isWhiteLabeled() {
        return isWhiteLabeled;
    }

    /**
     * Writes each field in a fixed order that the Parcel constructor replays exactly, and ignores
     * flags. Booleans are encoded three different ways: a byte for manualCapture and flashScreen,
     * the strings "TRUE"/"FALSE" for the overlay and full-screen flags, and an int 1/0 for
     * white-labeling. Adding a field means appending it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null face is written as -1 so the reader can tell it apart from ordinal 0 (FRONT).
        dest.writeInt(this.cameraFace == null ? -1 : this.cameraFace.ordinal());
        // Java has no writeBoolean here, so true goes out as byte 1 and false as byte 0.
        dest.writeByte(this.manualCapture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flashScreen ? (byte) 1 : (byte) 0);
        dest.writeString(this.promptFaceNotFound);
        dest.writeString(this.promptMoveCloser);
        dest.writeString(this.promptDoSmile);
        dest.writeString(this.promptCapturing);
        dest.writeString(this.promptFaceTooClose);
        dest.writeString(this.promptTooDark);
        dest.writeString(this.promptBlurry);
        dest.writeString(this.promptIdle);
        dest.writeString(this.promptCompatibilityMode);
        dest.writeString(this.captureTip);
        dest.writeString(this.promptDefault);
        dest.writeString(this.captureTitle);
        dest.writeString(this.reviewTitle);
        dest.writeString(this.reviewPrompt);
        dest.writeString(this.reviewTip);
        dest.writeString(this.reviewConfirmButton);
        dest.writeString(this.reviewRetakeButton);
        dest.writeString(this.capturingProgressColor);
        dest.writeString(this.capturedProgressColor);
        dest.writeString(this.overlayColor);
        dest.writeInt(this.overlayAlpha);
        dest.writeInt(this.overlayThickness);
        // These two flags travel as text. The reader compares them with equalsIgnoreCase("TRUE"),
        // so the writer only ever emits one of these two literals.
        dest.writeString(this.isOverlayDotted() ? "TRUE" : "FALSE");
        dest.writeString(this.isCaptureFullScreen()? "TRUE" : "FALSE");
        dest.writeString(this.promptStyle);
        dest.writeString(this.tipStyle);
        dest.writeString(this.reviewPromptStyle);
        dest.writeString(this.reviewTipStyle);
        // From here the order differs from the field declaration order: confirm color, confirm
        // style, retake color, retake style. The reader mirrors this exact sequence.
        dest.writeString(this.reviewConfirmButtonColorStateList);
        dest.writeString(this.reviewConfirmButtonStyle);
        dest.writeString(this.reviewRetakeButtonColorStateList);
        dest.writeString(this.reviewRetakeButtonStyle);
        dest.writeString(this.titleStyle);
        dest.writeInt(this.overlayWidth);
        dest.writeInt(this.overlayHeight);
        // Written as an int, unlike the other booleans; the reader treats only exactly 1 as true.
        dest.writeInt(this.isWhiteLabeled? 1 :0);
    }

    /**
     * Rebuilds a config by reading values in the same order writeToParcel wrote them. Any mismatch
     * in order or type shifts every later field. Used by CREATOR.
     */
    protected SIDSelfieCaptureConfig(Parcel in) {
        int tmpCameraFace = in.readInt();
        // -1 maps back to null, and any other value indexes values() directly. For example, 1
        // yields BACK, and a value past the last constant would throw an index exception.
        this.cameraFace = tmpCameraFace == -1 ? null : CameraFace.values()[tmpCameraFace];
        // Any nonzero byte counts as true, matching the 1/0 the writer uses.
        this.manualCapture = in.readByte() != 0;
        this.flashScreen = in.readByte() != 0;
        this.promptFaceNotFound = in.readString();
        this.promptMoveCloser = in.readString();
        this.promptDoSmile = in.readString();
        this.promptCapturing = in.readString();
        this.promptFaceTooClose = in.readString();
        this.promptTooDark = in.readString();
        this.promptBlurry = in.readString();
        this.promptIdle = in.readString();
        this.promptCompatibilityMode = in.readString();
        this.captureTip = in.readString();
        this.promptDefault = in.readString();
        this.captureTitle = in.readString();
        this.reviewTitle = in.readString();
        this.reviewPrompt = in.readString();
        this.reviewTip = in.readString();
        this.reviewConfirmButton = in.readString();
        this.reviewRetakeButton = in.readString();
        this.capturingProgressColor = in.readString();
        this.capturedProgressColor = in.readString();
        this.overlayColor = in.readString();
        this.overlayAlpha = in.readInt();
        this.overlayThickness =  in.readInt();
        // The writer always supplies "TRUE" or "FALSE" here, so readString returns a non-null
        // value, and the case-insensitive match gives true only for "TRUE".
        this.isOverlayDotted =  in.readString().equalsIgnoreCase("TRUE");
        this.isCaptureFullScreen = in.readString().equalsIgnoreCase("TRUE");
        this.promptStyle = in.readString();
        this.tipStyle = in.readString();
        this.reviewPromptStyle = in.readString();
        this.reviewTipStyle = in.readString();
        this.reviewConfirmButtonColorStateList = in.readString();
        this.reviewConfirmButtonStyle = in.readString();
        this.reviewRetakeButtonColorStateList = in.readString();
        this.reviewRetakeButtonStyle = in.readString();
        this.titleStyle = in.readString();
        this.overlayWidth = in.readInt();
        this.overlayHeight = in.readInt();
        // Only exactly 1 restores true; 0 or any other int gives false.
        this.isWhiteLabeled = in.readInt() == 1;
    }

    /**
     * Returns 0 because the parcel carries only strings and primitives, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static field to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<SIDSelfieCaptureConfig> CREATOR = new Creator<SIDSelfieCaptureConfig>() {
        @Override
        public SIDSelfieCaptureConfig createFromParcel(Parcel source) {
            return new SIDSelfieCaptureConfig(source);
        }

        @Override
        public SIDSelfieCaptureConfig[] newArray(int size) {
            return new SIDSelfieCaptureConfig[size];
        }
    };

    /**
     * Wraps a single config created in the constructor. Every setter mutates that instance in
     * place and returns this, so calls chain, such as new
     * Builder().setManualCapture(true).setOverlayDotted(true).build(). Fields not set keep the
     * constructor defaults.
     */
    public static final class Builder {

        private final SIDSelfieCaptureConfig sidSelfieCaptureConfig;
        private final String selfieScreenTitle = "Selfie Capture";
        private final String reviewScreenTitle = "Preview";

        /**
         * Starts from the full default set, so a caller only overrides what it needs.
         */
        public Builder() {
            sidSelfieCaptureConfig = new SIDSelfieCaptureConfig();
        }


        /**
         * Stores the value without a null check. A null face is later parceled as -1 and read back
         * as null.
         */
        public Builder setCameraFace(CameraFace cameraFace){
            sidSelfieCaptureConfig.cameraFace = cameraFace;
            return this;
        }

        /**
         * Replaces the false default.
         */
        public Builder setManualCapture(boolean enable) {
            sidSelfieCaptureConfig.manualCapture = enable;
            return this;
        }

        /**
         * Replaces the true default, so passing false turns it off.
         */
        public Builder setFlashScreen(boolean enable) {
            sidSelfieCaptureConfig.flashScreen = enable;
            return this;
        }

        /**
         * The message replaces the default text as given. An empty or null string is stored as is.
         */
        public Builder setPromptFaceNotFound(String message) {
            sidSelfieCaptureConfig.promptFaceNotFound = message;
            return this;
        }

        public Builder setPromptMoveCloser(String message) {
            sidSelfieCaptureConfig.promptMoveCloser = message;
            return this;
        }

        public Builder setPromptDoSmile(String message) {
            sidSelfieCaptureConfig.promptDoSmile = message;
            return this;
        }

        public Builder setPromptCapturing(String message) {
            sidSelfieCaptureConfig.promptCapturing = message;
            return this;
        }

        public Builder setPromptFaceTooClose(String message) {
            sidSelfieCaptureConfig.promptFaceTooClose = message;
            return this;
        }

        public Builder setPromptTooDark(String message) {
            sidSelfieCaptureConfig.promptTooDark = message;
            return this;
        }

        public Builder setPromptBlurry(String message) {
            sidSelfieCaptureConfig.promptBlurry = message;
            return this;
        }

        public Builder setPromptIdle(String message) {
            sidSelfieCaptureConfig.promptIdle = message;
            return this;
        }

        public Builder setPromptCompatibilityMode(String message) {
            sidSelfieCaptureConfig.promptCompatibilityMode = message;
            return this;
        }

        /**
         * Stores the color text unparsed, so a malformed value is accepted here.
         */
        public Builder setCapturingProgressColor(String color) {
            sidSelfieCaptureConfig.capturingProgressColor = color;
            return this;
        }

        /**
         * Replaces the "#CC0EA5DE" default, with no format check.
         */
        public Builder setCapturedProgressColor(String color) {
            sidSelfieCaptureConfig.capturedProgressColor = color;
            return this;
        }

        /**
         * Replaces the default tip text unchanged.
         */
        public Builder setCaptureTip(String tip) {
            sidSelfieCaptureConfig.captureTip = tip;
            return this;
        }

        public Builder setPromptDefault(String promptDefault) {
            sidSelfieCaptureConfig.promptDefault = promptDefault;
            return this;
        }

        public Builder setCaptureTitle(String captureTitle) {
            sidSelfieCaptureConfig.captureTitle = captureTitle;
            return this;
        }

        public Builder setReviewTitle(String reviewTitle) {
            sidSelfieCaptureConfig.reviewTitle = reviewTitle;
            return this;
        }

        public Builder setReviewPrompt(String reviewPrompt) {
            sidSelfieCaptureConfig.reviewPrompt = reviewPrompt;
            return this;
        }

        public Builder setReviewTip(String reviewTip) {
            sidSelfieCaptureConfig.reviewTip = reviewTip;
            return this;
        }

        public Builder setReviewConfirmButton(String reviewConfirmButton) {
            sidSelfieCaptureConfig.reviewConfirmButton = reviewConfirmButton;
            return this;
        }

        public Builder setReviewRetakeButton(String reviewRetakeButton) {
            sidSelfieCaptureConfig.reviewRetakeButton = reviewRetakeButton;
            return this;
        }

        /**
         * The setter name drops "StateList", but it writes the same field that
         * getReviewConfirmButtonColorStateList returns.
         */
        public Builder setReviewConfirmButtonColor(String reviewConfirmButtonColorStateList) {
            sidSelfieCaptureConfig.reviewConfirmButtonColorStateList = reviewConfirmButtonColorStateList;
            return this;
        }
        /**
         * Writes reviewRetakeButtonColorStateList, which defaults to "#242F40" and is read back
         * through getReviewRetakeButtonColorStateList.
         */
        public Builder setReviewRetakeButtonColor(String reviewRetakeButtonColorStateList) {
            sidSelfieCaptureConfig.reviewRetakeButtonColorStateList = reviewRetakeButtonColorStateList;
            return this;
        }

        /**
         * Overrides the "#FFFFFF" default held by reviewConfirmButtonStyle.
         */
        public Builder setReviewConfirmButtonStyle(String reviewConfirmButtonStyle) {
            sidSelfieCaptureConfig.reviewConfirmButtonStyle = reviewConfirmButtonStyle;
            return this;
        }
        public Builder setReviewRetakeButtonStyle(String reviewRetakeButtonStyle) {
            sidSelfieCaptureConfig.reviewRetakeButtonStyle = reviewRetakeButtonStyle;
            return this;
        }

        /**
         * Overrides the "#FFFFFF" overlay color string, with no format check.
         */
        public Builder setOverlayColor(String overlayColor) {
            sidSelfieCaptureConfig.overlayColor = overlayColor;
            return this;
        }

        /**
         * Stored without clamping. For example, 300 or -5 is kept and parceled exactly as given.
         */
        public Builder setOverlayAlpha(int overlayAlpha) {
            sidSelfieCaptureConfig.overlayAlpha = overlayAlpha;
            return this;
        }

        /**
         * Overrides the default thickness of 16, with no lower or upper bound.
         */
        public Builder setOverlayThickness(int overlayThickness) {
            sidSelfieCaptureConfig.overlayThickness = overlayThickness;
            return this;
        }

        /**
         * Sets the flag that parceling sends as the string "TRUE" or "FALSE".
         */
        public Builder setOverlayDotted(boolean overlayDotted) {
            sidSelfieCaptureConfig.isOverlayDotted = overlayDotted;
            return this;
        }

        /**
         * Writes isCaptureFullScreen, which, like the dotted flag, parcels as the text "TRUE" or
         * "FALSE".
         */
        public Builder setCaptureFullScreen(boolean isFullScreenCapture) {
            sidSelfieCaptureConfig.isCaptureFullScreen = isFullScreenCapture;
            return this;
        }

        /**
         * Replaces the empty-string default for the prompt style.
         */
        public Builder setPromptStyle(String promptStyle) {
            sidSelfieCaptureConfig.promptStyle = promptStyle;
            return this;
        }

        public Builder setTipStyle(String tipStyle) {
            sidSelfieCaptureConfig.tipStyle = tipStyle;
            return this;
        }

        public Builder setReviewPromptStyle(String reviewPromptStyle) {
            sidSelfieCaptureConfig.reviewPromptStyle = reviewPromptStyle;
            return this;
        }

        public Builder setReviewTipStyle(String reviewTipStyle) {
            sidSelfieCaptureConfig.reviewTipStyle = reviewTipStyle;
            return this;
        }

        /**
         * Replaces the empty-string default for the title style.
         */
        public Builder setTitleStyle(String titleStyle) {
            sidSelfieCaptureConfig.titleStyle = titleStyle;
            return this;
        }

        /**
         * Overrides the default width of 250, accepting any int, including zero or negative
         * values.
         */
        public Builder setOverlayWidth(int overlayWidth) {
            sidSelfieCaptureConfig.overlayWidth = overlayWidth;
            return this;
        }

        /**
         * Overrides the default height of 300, with the same lack of range checking as the width.
         */
        public Builder setOverlayHeight(int overlayHeight) {
            sidSelfieCaptureConfig.overlayHeight = overlayHeight;
            return this;
        }

        /**
         * This builder call is the only way to set the field, which parceling carries as an int 1
         * or 0.
         */
        public Builder setIsWhiteLabeled(boolean isWhiteLabeled) {
            sidSelfieCaptureConfig.isWhiteLabeled = isWhiteLabeled;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy. Calling build twice yields the
         * same object, and setters called after build still change it.
         */
        public SIDSelfieCaptureConfig build() {
            return sidSelfieCaptureConfig;
        }
    }
}
