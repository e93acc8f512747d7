/*
 * Evaluates nested call expressions such as tbs(tbd(x),y), where each call names an Agree method.
 * parseArgs scans for the next '(', ')' or ',' and recurses at each '('. It returns a list whose
 * first element is the text left after the closing ')' and whose remaining elements are the
 * arguments. invokeFunction then calls the named method by reflection. Text outside calls is
 * copied as it stands, with no quoting or whitespace trimming.
 */
package com.melvelia.beijing.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionEvaluator {

    private static Agree agree = new Agree();

    private static String invokeFunction(String name, ArrayList<String> args) {
        String result;
        try {
            // every argument is passed as a String
            Method m = Agree.class.getMethod(name, (Class[]) ((List) com.annimon.stream.Stream.of(args)
                .map(arg -> String.class)
                .collect(com.annimon.stream.Collectors.toList())).toArray(new Class[args.size()]));
            // On any failure, such as an unknown name or wrong argument count, the literal text
            // "null" is returned and spliced into the output.
            result = (String) m.invoke(agree, args.toArray(new String[args.size()]));
            Logger.log(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = "null";
        }
        return result;
    }

    private static ArrayList<String> parseArgs(String argStr) {
        String str = "";
        ArrayList<String> args = new ArrayList<>();
        while (argStr.length() > 0) {
            Pattern p = Pattern.compile("[\\(\\)\\,]");
            Matcher m = p.matcher(argStr);
            if (m.find()) {
                int start = m.start();
                int end = m.end();
                String head = argStr.substring(0, start);
                String tail = argStr.substring(end);
                switch (m.group()) {
                    // e.g. for "tbd(ab)c" the head "tbd" is kept, the recursive call on "ab)c"
                    // returns ["c", "ab"], tbd("ab") is appended to str, and scanning continues on
                    // "c".
                    case "(":
                        ArrayList<String> tmp = parseArgs(tail);
                        argStr = tmp.get(0);
                        tmp.remove(0);
                        str += invokeFunction(head, tmp);
                        break;
                    case ")":
                        str += head;
                        if (str.length() > 0) {
                            args.add(str);
                        }
                        // The remaining text goes first so the caller can take it off; for "f()"
                        // str is empty, no argument is added and f is called with none.
                        args.add(0, tail);
                        return args;
                    case ",":
                        str += head;
                        // Empty arguments are kept, e.g. "f(a,,b)" passes "a", "" and "b".
                        args.add(str);
                        str = "";
                        argStr = tail;
                        break;
                    default:
                        break;
                }
            } else {
                str += argStr;
                argStr = "";
            }
        }
        args.add(str);
        return args;
    }

    public static String evaluate(String expression) {
        // At top level there is no closing ')', so the list holds the comma-separated pieces and
        // only the first is returned, e.g. "a,b" gives "a".
        return parseArgs(expression).get(0);
    }
}
