/*
 * Turns server-sent validation rules into form-input checkers. create picks a Required, Min, Max
 * or RegExp validator from the rule's type name, or returns null for a null rule or an unknown
 * type. Each validator keeps the rule's message in error and its argument text in value. Min and
 * Max parse value into a bound once, at construction, and RegExp uses value as its pattern.
 * validate judges the field's raw content, and getError gives the message to show when validate
 * returns false.
 */
package ng.jiji.app.views.form;

import java.util.List;

import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.utils.numbers.NumbersUtils;

public abstract class ValidatorNew implements IValidator
{
	protected String error;
	protected String value;

	/**
	 * Sentinel for an unset number: Required fails an Integer, Long, Float or Double equal to -1.
	 */
	static final int UNDEFINED_VALUE = -1;

	private ValidatorNew(String error, String value) {
		this.error = error;
		this.value = value;
	}
	/**
	 * A null rule leaves error and value null, so getError returns null.
	 */
	private ValidatorNew(AttrValidation validation) {
		if (validation == null) return;
		error = validation.getErrorMessage();
		value = validation.getValue();
	}

	@Override
	public String getError() {
		return error;
	}

	/**
	 * Several spellings map to one class, so "min_length" and "MinValue" both give a Min whose
	 * bound comes from the rule's value.
	 */
	public static ValidatorNew create(AttrValidation validation) {
		if (validation != null)
			switch (validation.getType())
			{
				case "required":
				case "DataRequired":
					return new Required(validation);

				case "min":
				case "min_length":
				case "min_value":
				case "min_count":
				case "Min":
				case "MinLength":
				case "MinValue":
				case "MinCount":
					return new Min(validation);

				case "max":
				case "max_length":
				case "max_value":
				case "max_count":
				case "Max":
				case "MaxLength":
				case "MaxValue":
				case "MaxCount":
					return new Max(validation);

				case "Pattern":
				case "pattern":
				case "PhoneRegexp":
					return new RegExp(validation);
			}
		return null;
	}
	
	public static class Required extends ValidatorNew
	{
		public Required(String errorMessage) {
			super(errorMessage, null);
		}

		public Required(AttrValidation validation) {
			super(validation);
		}

		/**
		 * Null, an empty String and a boxed -1 fail, so 0 passes; any other type, such as a
		 * Boolean, passes.
		 */
		@Override
		public boolean validate(Object data) {
			if (data == null)
			    return false;
			if (data instanceof String)
			    return ! ((String) data).isEmpty();
            if (data instanceof Integer)
                return ((int) data) != UNDEFINED_VALUE;
            if (data instanceof Long)
                return ((long) data) != (long) UNDEFINED_VALUE;
            if (data instanceof Float)
                return ((float) data) != (float) UNDEFINED_VALUE;
            if (data instanceof Double)
                return ((double) data) != (double) UNDEFINED_VALUE;
			return true;
		}
	}
	
	public static class Max extends ValidatorNew
	{
		private final Number compareTo;

		public Max(Number compareTo, String errorMessage) {
			super(errorMessage, null);
			this.compareTo = compareTo;
		}

		public Max(AttrValidation validation) {
			super(validation);
			this.compareTo = NumbersUtils.parseNumber(value, null);
		}

		public Number getCompareTo() {
			return compareTo;
		}

		/**
		 * Passes when data or the bound is missing. The bound is narrowed to the data's type
		 * first: a bound of 2.5 against Integer 3 compares 3 <= 2 and fails. A String is checked
		 * by length, so "hello" (5) passes a bound of 10, and an empty String always passes.
		 */
		@Override
		public boolean validate(Object data) {
			// not specified, no checking
			if (data == null || compareTo == null) return true;

			if (data instanceof Integer)	return ((int) data) <= compareTo.intValue();
			if (data instanceof Long)		return ((long) data) <= compareTo.longValue();
			if (data instanceof Float)		return ((float) data) <= compareTo.floatValue();
			if (data instanceof Double)		return ((double) data) <= compareTo.doubleValue();

			if (data instanceof String) {
				String text = (String) data;
				if (text.isEmpty()) return true;
				return text.length() <= compareTo.longValue();
			}
			return true;
		}
	}

    public static class Min extends ValidatorNew
	{
		private final Number compareTo;

        public Min(Number compareTo, String errorMessage) {
			super(errorMessage, null);
            this.compareTo = compareTo;
        }

		public Min(AttrValidation validation) {
			super(validation);
			this.compareTo = NumbersUtils.parseNumber(value, null);
		}

		public Number getCompareTo() {
			return compareTo;
		}

		/**
		 * Same rules as Max with >=: with a bound of 3, Long 3 passes, "ab" (length 2) fails, and
		 * an empty String passes.
		 */
		@Override
		public boolean validate(Object data) {
			// not specified, no checking
			if (data == null || compareTo == null) return true;

			if (data instanceof Integer)	return ((int) data) >= compareTo.intValue();
			if (data instanceof Long)		return ((long) data) >= compareTo.longValue();
			if (data instanceof Float)		return ((float) data) >= compareTo.floatValue();
			if (data instanceof Double)		return ((double) data) >= compareTo.doubleValue();

			if (data instanceof String) {
				String text = (String) data;
				if (text.isEmpty()) return true;
				return text.length() >= compareTo.longValue();
			}
			return true;
		}
	}

	public static class RegExp extends ValidatorNew
	{
		public RegExp(String errorMessage, String pattern) {
			super(errorMessage, pattern);
		}
		RegExp(AttrValidation validation) {
			super(validation);
		}

		/**
		 * String.matches needs the whole text to match. Null data is judged as the empty string,
		 * so it fails only when the pattern rejects "". A real empty String always passes, and
		 * non-String data is not checked.
		 */
		@Override
		public boolean validate(Object data) {
			if (data == null)
				return "".matches(value);
			if (data instanceof String) {
				String text = (String) data;
				if (text.isEmpty()) return true;
				return text.matches(value);
			}
			return true;
		}
	}
	
	public static class RegExpMulti extends ValidatorNew
	{
		private List<String> patterns;

		public RegExpMulti(String errorMessage, List<String> patterns) {
			super(errorMessage, null);
			this.patterns = patterns;
		}

		/**
		 * Passes if any pattern matches the whole text, stopping at the first hit. A null or empty
		 * list passes everything, and null data passes only if some pattern accepts "".
		 */
		@Override
		public boolean validate(Object data) {
			if (patterns == null || patterns.isEmpty()) return true;
			boolean match = false;
			if (data == null) {
				for (String p : patterns)
					if ("".matches(p)) {
						match = true;
						break;
					}
				return match;
			}
			if (data instanceof String) {
			    String text = (String) data;
			    if (text.isEmpty()) return true;
				for (String p : patterns)
					if (text.matches(p)) {
						match = true;
						break;
					}
				return match;
			}
			return true;
		}
	}
}
