package aldevan.android;

/**
 * What a component fires at its listener: the component and a command string.
 */
public class ActionEvent {

	private Object source;
	private String command;

	public ActionEvent(Object source, int id, String command) {
		this.source = source;
		this.command = command;
	}

	public Object getSource() {
		return source;
	}

	public String getActionCommand() {
		return command;
	}
}
