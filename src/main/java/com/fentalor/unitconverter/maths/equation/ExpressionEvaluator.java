package com.fentalor.unitconverter.maths.equation;

import java.text.DecimalFormat;

/**
 * Evaluates a typed expression: decimal numbers, + − × ÷ (or - * /), ^ (right-associative),
 * parentheses, unary minus, √, the constants π and e, and the functions sin, cos and tan (of
 * degrees), log (base 10) and ln. A function's argument in parentheses ends at its ), so a power
 * after it raises the function's value ("sin(30)^2" is sin(30)²); one without takes a power
 * ("sin30^2" is sin(900)). A number, constant, function or parenthesis right after another value
 * multiplies it, so "2π" is 2 × π. A malformed expression throws IllegalArgumentException.
 */
public class ExpressionEvaluator {

    private final String text;
    private int index;

    private ExpressionEvaluator(String text) {
        this.text = text.replace(" ", "");
    }

    public static double evaluate(String expression) {
        ExpressionEvaluator parser = new ExpressionEvaluator(expression);
        double value = parser.sum();
        if (parser.index < parser.text.length()) {
            throw new IllegalArgumentException("Unexpected '" + parser.text.charAt(parser.index) + "'");
        }
        return value;
    }

    /**
     * The value in the format, with a zero that rounding leaves negative, such as 0 − sin(180),
     * shown as "0", not "-0".
     */
    public static String format(DecimalFormat format, double value) {
        String text = format.format(value);
        return text.equals(format.format(-0.0)) ? format.format(0) : text;
    }

    private boolean take(String token) {
        if (text.startsWith(token, index)) {
            index += token.length();
            return true;
        }
        return false;
    }

    private double sum() {
        double value = product();
        while (true) {
            if (take("+")) {
                value += product();
            } else if (take("-") || take("−")) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    private double product() {
        double value = signed();
        while (true) {
            if (take("*") || take("×")) {
                value *= signed();
            } else if (take("/") || take("÷")) {
                value /= signed();
            } else if (index < text.length() && startsValue(text.charAt(index))) {
                value *= power();
            } else {
                return value;
            }
        }
    }

    private static boolean startsValue(char c) {
        return Character.isDigit(c) || c == '.' || c == '(' || c == '√' || c == 'π' || Character.isLetter(c);
    }

    private double signed() {
        if (take("-") || take("−")) {
            return -signed();
        }
        if (take("+")) {
            return signed();
        }
        return power();
    }

    private double power() {
        double base = primary();
        return take("^") ? Math.pow(base, signed()) : base;
    }

    private double argument() {
        return text.startsWith("(", index) ? primary() : power();
    }

    private double primary() {
        if (take("(")) {
            double value = sum();
            if (!take(")")) {
                throw new IllegalArgumentException("Missing )");
            }
            return value;
        }
        if (take("√")) {
            return Math.sqrt(power());
        }
        if (take("π")) {
            return Math.PI;
        }
        if (take("sin")) {
            return Math.sin(Math.toRadians(argument()));
        }
        if (take("cos")) {
            return Math.cos(Math.toRadians(argument()));
        }
        if (take("tan")) {
            return Math.tan(Math.toRadians(argument()));
        }
        if (take("log")) {
            return Math.log10(argument());
        }
        if (take("ln")) {
            return Math.log(argument());
        }
        if (take("e")) {
            return Math.E;
        }
        int start = index;
        while (index < text.length() && (Character.isDigit(text.charAt(index)) || text.charAt(index) == '.')) {
            index++;
        }
        if (start == index) {
            throw new IllegalArgumentException(index < text.length() ? "Unexpected '" + text.charAt(index) + "'" : "Incomplete expression");
        }
        try {
            return Double.parseDouble(text.substring(start, index));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number " + text.substring(start, index));
        }
    }
}
