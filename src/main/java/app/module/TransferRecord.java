package app.module;

/** A transfer (of money) in a chat, by id. */
public class TransferRecord {
    public String id;
}
