/*
 * Wraps a compiled java.util.regex Pattern when built from a string; matchAt tries a match that
 * starts at a given index, and matches tests the whole input. The no-argument constructor leaves
 * pattern null, and toString then prints String.valueOf of it.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher implements Serializable {
    public final byte kind;
    public Object pattern;

    public PatternMatcher() {
        this.kind = 0;
    }

    public PatternMatcher(String pattern) {
        this.kind = 1;
        Pattern nativePattern = Pattern.compile(pattern);
        this.pattern = nativePattern;
    }

    public RegexMatch matchAt(String input, int index) {
        // Transparent bounds let lookbehind and word boundaries see the text before index, and
        // non-anchoring bounds stop ^ from matching at index.
        Matcher matcher = ((Pattern) this.pattern).matcher(input).useAnchoringBounds(false)
                .useTransparentBounds(true).region(index, input.length());
        // lookingAt requires the match to begin at index but not to reach the end of the input.
        if (matcher.lookingAt()) {
            return new RegexMatch(matcher, input);
        } else {
            return null;
        }
    }

    public boolean matches(CharSequence input) {
        return ((Pattern) this.pattern).matcher(input).matches();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return String.valueOf(this.pattern);
            default:
                return ((Pattern) this.pattern).toString();
        }
    }
}
