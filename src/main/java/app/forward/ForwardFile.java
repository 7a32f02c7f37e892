package app.forward;

/** The file of a message that is offered for forwarding. */
public class ForwardFile {
}
