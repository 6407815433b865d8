package jaldevio;

import java.io.Serializable;

/**
 * A protocol message with a header line and a body, sent over object streams.
 */
public class Pacote implements Serializable {

	private static final long serialVersionUID = 1L;

	private String header;
	private String body;

	public Pacote(String header, String body) {
		this.header = header;
		this.body = body;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}
}
