// Replacement for the GIF dialog library, which no registry serves (see FancyGifDialog).
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
