package unnamed;

/**
 * The fields of a log entry, in their order, each with its extractor.
 */
public enum EntryField {

	NUMBER("Number", new NumericFieldExtractor()),
	LEVEL("Level", new LevelExtractor()),
	EMITTER("Emitter", new EmitterExtractor()),
	MESSAGE("Message", new MessageExtractor());

	private final String name;
	final FieldExtractor extractor;

	EntryField(String name, FieldExtractor extractor) {

		this.name = name;
		this.extractor = extractor;
	}

	public String getName() {

		return name;
	}
}
