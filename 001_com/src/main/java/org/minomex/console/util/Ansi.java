/*
 * Builds ANSI terminal escape sequences from integer codes and wraps text in them so it prints
 * styled on a console. Each Ansi instance holds a list of sequences, joined once when it is built;
 * and() merges two instances into a new one, and colorize, format and toString emit the joined
 * sequences. All instances share one static disabled flag. The flag starts from the TERM
 * environment variable and is switched by enable() and disable(), so one call turns styling off or
 * on everywhere. uncolor strips sequences back out of text.
 */
package org.minomex.console.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 *
 * Usage examples:
 *
 * <code>
 * import static org.minomex.console.util.Ansi.*;
 *
 * Ansi DarkError = ResetDim.and(Blink).and(BgRed).and(FgWhite).and(BoldBright);
 * disable();
 * String s1 = ResetDim.colorize("this is a test 1");
 * String s2 = Blink.colorize("this is a test 2");
 * String s3 = BgRed.colorize("this is a test 3");
 * String s4 = FgWhite.colorize("this is a test 4");
 * String s5 = BoldBright.colorize("this is a test 5");
 * String s6 = DarkError.colorize("this is a test 6");
 * String s = DarkError.format("This should %s, and like %d, really works!", "finally", 7);
 * String s8 = DarkError.format("This should really are simple works!");
 * enable();
 * System.out.println(s1);
 * System.out.println(s2);
 * System.out.println(s3);
 * System.out.println(s4);
 * System.out.println(s5);
 * System.out.println(s6);
 * System.out.println(s);
 * System.out.println(s8);
 * </code>
 */
public final class Ansi {
    /**
     * ESCAPE and M frame every sequence built by code(). Because these are constant literals, they
     * already hold their values when the code(...) calls below run during class initialization.
     */
    public static final String ESCAPE    = "\033[";
    public static final String SEMICOLON = ";";
    public static final String M         = "m";

    /**
     * Each constant is computed by code() at class load, e.g. code(31) yields ESC "[31m".
     * RESET_BOLD_BRIGHT and RESET_DIM both use parameter 22, so they are the same sequence.
     */
    public static final String RESET                = code(0);
    public static final String RESET_BOLD_BRIGHT    = code(22);
    public static final String RESET_DIM            = code(22);
    public static final String RESET_ITALIC         = code(23);
    public static final String RESET_UNDERLINE      = code(24);
    public static final String RESET_BLINK          = code(25);
    public static final String RESET_REVERSE        = code(27);
    public static final String RESET_HIDDEN         = code(28);
    public static final String BOLD_BRIGHT          = code(1);
    public static final String DIM                  = code(2);
    public static final String ITALIC               = code(3);
    public static final String UNDERLINE            = code(4);
    public static final String BLINK                = code(5);
    public static final String INVERSE              = code(7);
    public static final String HIDDEN               = code(8);
    public static final String FG_BLACK             = code(30);
    public static final String FG_RED               = code(31);
    public static final String FG_GREEN             = code(32);
    public static final String FG_YELLOW            = code(33);
    public static final String FG_BLUE              = code(34);
    public static final String FG_MAGENTA           = code(35);
    public static final String FG_CYAN              = code(36);
    public static final String FG_LIGHT_GRAY        = code(37);
    public static final String FG_DARK_GRAY         = code(90);
    public static final String FG_LIGHT_RED         = code(91);
    public static final String FG_LIGHT_GREEN       = code(92);
    public static final String FG_LIGHT_YELLOW      = code(93);
    public static final String FG_LIGHT_BLUE        = code(94);
    public static final String FG_LIGHT_MAGENTA     = code(95);
    public static final String FG_LIGHT_CYAN        = code(96);
    public static final String FG_WHITE             = code(97);
    public static final String FG_DEFAULT           = code(39);
    public static final String BG_BLACK             = code(40);
    public static final String BG_RED               = code(41);
    public static final String BG_GREEN             = code(42);
    public static final String BG_YELLOW            = code(43);
    public static final String BG_BLUE              = code(44);
    public static final String BG_MAGENTA           = code(45);
    public static final String BG_CYAN              = code(46);
    public static final String BG_LIGHT_GRAY        = code(47);
    public static final String BG_DARK_GRAY         = code(100);
    public static final String BG_LIGHT_RED         = code(101);
    public static final String BG_LIGHT_GREEN       = code(102);
    public static final String BG_LIGHT_YELLOW      = code(103);
    public static final String BG_LIGHT_BLUE        = code(104);
    public static final String BG_LIGHT_MAGENTA     = code(105);
    public static final String BG_LIGHT_CYAN        = code(106);
    public static final String BG_WHITE             = code(107);

    /**
     * These instances must stay below the String constants. Static fields initialize in textual
     * order, and these constants are computed by code() rather than being literals, so an earlier
     * reference would pass null.
     */
    public final static Ansi Reset               = new Ansi(RESET);
    public final static Ansi ResetBoldBright     = new Ansi(RESET_BOLD_BRIGHT);
    public final static Ansi ResetDim            = new Ansi(RESET_DIM);
    public final static Ansi ResetUnderline      = new Ansi(RESET_UNDERLINE);
    public final static Ansi ResetBlink          = new Ansi(RESET_BLINK);
    public final static Ansi ResetReverse        = new Ansi(RESET_REVERSE);
    public final static Ansi ResetHidden         = new Ansi(RESET_HIDDEN);
    public final static Ansi BoldBright          = new Ansi(BOLD_BRIGHT);
    public final static Ansi Dim                 = new Ansi(DIM);
    public final static Ansi Underline           = new Ansi(UNDERLINE);
    public final static Ansi Blink               = new Ansi(BLINK);
    public final static Ansi Inverse             = new Ansi(INVERSE);
    public final static Ansi Hidden              = new Ansi(HIDDEN);
    public final static Ansi FgBlack             = new Ansi(FG_BLACK);
    public final static Ansi FgRed               = new Ansi(FG_RED);
    public final static Ansi FgGreen             = new Ansi(FG_GREEN);
    public final static Ansi FgYellow            = new Ansi(FG_YELLOW);
    public final static Ansi FgBlue              = new Ansi(FG_BLUE);
    public final static Ansi FgMagenta           = new Ansi(FG_MAGENTA);
    public final static Ansi FgCyan              = new Ansi(FG_CYAN);
    public final static Ansi FgLightGray         = new Ansi(FG_LIGHT_GRAY);
    public final static Ansi FgDarkGray          = new Ansi(FG_DARK_GRAY);
    public final static Ansi FgLightRed          = new Ansi(FG_LIGHT_RED);
    public final static Ansi FgLightGreen        = new Ansi(FG_LIGHT_GREEN);
    public final static Ansi FgLightYellow       = new Ansi(FG_LIGHT_YELLOW);
    public final static Ansi FgLightBlue         = new Ansi(FG_LIGHT_BLUE);
    public final static Ansi FgLightMagenta      = new Ansi(FG_LIGHT_MAGENTA);
    public final static Ansi FgLightCyan         = new Ansi(FG_LIGHT_CYAN);
    public final static Ansi FgWhite             = new Ansi(FG_WHITE);
    public final static Ansi BgBlack             = new Ansi(BG_BLACK);
    public final static Ansi BgRed               = new Ansi(BG_RED);
    public final static Ansi BgGreen             = new Ansi(BG_GREEN);
    public final static Ansi BgYellow            = new Ansi(BG_YELLOW);
    public final static Ansi BgBlue              = new Ansi(BG_BLUE);
    public final static Ansi BgMagenta           = new Ansi(BG_MAGENTA);
    public final static Ansi BgCyan              = new Ansi(BG_CYAN);
    public final static Ansi BgLightGray         = new Ansi(BG_LIGHT_GRAY);
    public final static Ansi BgDarkGray          = new Ansi(BG_DARK_GRAY);
    public final static Ansi BgLightRed          = new Ansi(BG_LIGHT_RED);
    public final static Ansi BgLightGreen        = new Ansi(BG_LIGHT_GREEN);
    public final static Ansi BgLightYellow       = new Ansi(BG_LIGHT_YELLOW);
    public final static Ansi BgLightBlue         = new Ansi(BG_LIGHT_BLUE);
    public final static Ansi BgLightMagenta      = new Ansi(BG_LIGHT_MAGENTA);
    public final static Ansi BgLightCyan         = new Ansi(BG_LIGHT_CYAN);
    public final static Ansi BgWhite             = new Ansi(BG_WHITE);

    /**
     * Styling starts off when TERM is unset or does not begin with "xterm". For example,
     * TERM=xterm-256color leaves it on, while TERM=screen or no TERM turns it off.
     */
    private static boolean disabled = System.getenv("TERM") == null || !System.getenv("TERM").startsWith("xterm");

    /**
     * Static alias for the single enum constant, reachable through a static import of Ansi.
     */
    public final static NoColor NOCOLOR = NoColor.NOCOLOR;

    /**
     * codes keeps the sequences in the order given. codes_str is their concatenation, built once
     * in the constructor so that colorize and toString can reuse it.
     */
    private final String[] codes;
    private final String   codes_str;

    /**
     * Ansi code 0
     */
    public Ansi() {
        // With RESET as the only element, the loop leaves codes_str equal to RESET.
        this.codes = new String[]{Ansi.RESET};
        String _codes_str = "";
        for(String code:codes){
            _codes_str += code;
        }
        this.codes_str = _codes_str;
    }

    /**
     * With no arguments, codes and codes_str are empty, so colorize only appends the trailing
     * RESET.
     */
    public Ansi(String... codes) {
        this.codes = codes;
        String _codes_str = "";
        for(String code:codes){
            _codes_str += code;
        }
        this.codes_str = _codes_str;
    }

    /**
     * The result lists this instance's codes first, then other's; neither operand is changed. For
     * example, ResetDim.and(Blink) holds [ESC "[22m", ESC "[5m"] and concatenates them in that
     * order. When codes conflict, such as two foreground colors, the later one is the one the
     * terminal ends up applying.
     */
    public Ansi and(Ansi other) {
        List<String> both = new ArrayList<>();
        Collections.addAll(both, codes);
        Collections.addAll(both, other.codes);
        return new Ansi(both.toArray(new String[0]));
    }

    /**
     * If disabled, returns the original string.
     * Otherwise, returns the formatted code, followed by the original string and then code 0.
     */
    public String colorize(String original) {
        // disabled is read at call time, not at construction. Text colorized while disabled stays
        // plain even after enable(), which is why s1 to s8 in the usage example print uncolored.
        // The trailing RESET clears every attribute, including ones set by outer text.
        if (disabled)
            return original;
        else
            return codes_str + original + RESET;
    }

    /**
     * See {@link String#format(String, Object...)}
     * @param template must be a string that can be used as the first argument of {@link String#format}.
     * @return If disabled, returns the formatted string; Otherwise, returns the formatted code,
     *         followed by the formatted string and then code 0.
     * @see String#format(String, Object...)
     */
    public String format(String template, Object... args) {
        // Formatting happens in both branches. The enabled branch hands the result to colorize,
        // which checks disabled again. A lone '%' in the template still makes String.format throw,
        // even when args is empty.
        if (disabled)
            return String.format(template, args);
        else
            return colorize(String.format(template, args));
    }

    /**
     * Affects every instance, but only for calls made afterwards; strings already returned keep
     * their escapes.
     */
    public static void disable() {
        disabled = true;
    }

    /**
     * Like disable(), this only changes the output of later colorize, format and toString calls.
     */
    public static void enable() {
        disabled = false;
    }

    /**
     * Ansi escape sequences: ESC [ parameters m
     * parameters are separated with ";"
     *
     * @param code integer codes.
     * @return "\033[" + parameters + "m"
     */
    public static String code(Integer... code) {
        // Each Integer becomes its decimal text, and the parts are joined with ';'. For example,
        // code(1, 31) gives ESC "[1;31m", and code() with no arguments gives ESC "[m".
        List<String> codes = Arrays.asList(code).stream().map(String::valueOf).collect(Collectors.toList());
        return ESCAPE + String.join(SEMICOLON, codes) + M;
    }

    /**
     * Means no color {@link NoColor#NOCOLOR} is applied.
     */
    public enum NoColor {
        /**
         * The single constant lets callers pass an explicit "no styling" value.
         */
        NOCOLOR
    }

    @Override
    public String toString (){
        // Unlike colorize, toString adds no RESET. Concatenating an instance into a string
        // therefore starts styling that lasts until some later reset. When styling is disabled it
        // returns an empty string, so such concatenations stay plain.
        return disabled ? "" : codes_str;
    }

    /**
     * To be printed in scenario like console.
     * @param colored ESC [ parameters m
     */
    public static String uncolor(String colored){
        // Works whatever the disabled flag is. The lazy match removes ESC '[' plus at least one
        // character up to the nearest following 'm'. For example, "\033[1;31mhi\033[0m" becomes
        // "hi".
        return colored.replaceAll("\u001b\\[.+?m","");
    }
}
