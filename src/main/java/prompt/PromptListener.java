package prompt;

/** Buttons of a prompt: confirmed, or closed. */
public interface PromptListener {
    void onConfirm();

    void onDismiss();
}
