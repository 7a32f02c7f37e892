package com.chat.base.views.captcha;

/** Told when the user lets go of the captcha slider. */
public interface CaptchaListener {
    void onCaptchaResult(CaptchaSliderView view, CaptchaSliderView.CaptchaResult result);
}
