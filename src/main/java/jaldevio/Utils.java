package jaldevio;

import java.util.StringTokenizer;

public class Utils {
    /**
     * Drops every occurrence of caracter and keeps the order of the rest; an empty s gives "".
     */
    public static String removeChar (String s, char caracter) {
        String r = "";
        for (int i = 0; i < s.length(); i++)
            if (s.charAt (i) != caracter) r = r + s.charAt (i);
        return r;
    }

    public static String insertTokenIntoString (String s, String token) {
        return s + " " + token;
    }

    /**
     * Changes p's header in place and returns the same object, so the caller's reference sees the
     * new token too.
     */
    public static Pacote insertTokenIntoHeader (Pacote p, String token) {
        String s = p.getHeader ();
        s = s + " " + token;
        p.setHeader (s);
        return p;
    }

//esta procedure remove o ultimo token de uma string, i.e "a bb ccc" em que a string tem no total
//8 caracteres a remover o ultimo token fica a string "a bb " com 5 caracteres
    public static String removeLastToken (String s) {
        // Tokens split on any whitespace, so runs of blanks collapse and the result is
        // single-spaced. One token or none gives "".
        String ret = "";
        String retAux = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        while (stringTokenizer.hasMoreElements()) {
            retAux = ret;
            ret = ret + stringTokenizer.nextToken() + " ";
        }
        return retAux;
    }



    //esta procedure remove o penultimo token de uma string, i.e "a bb ccc" em que a string tem no total
    //8 caracteres a remover o penultimo token fica a string "a ccc " com 6 caracteres
        public static String removeAntLastToken (String s) {
            String ret = "";
            String retAux = "";
            String last = "";
            StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
            while (stringTokenizer.hasMoreElements()) {
                retAux = ret;
                last = stringTokenizer.nextToken() + " ";
                ret = ret + last;
            }
            // retAux is everything but the last token, e.g. "a bb "; dropping its last token
            // leaves "a ", and appending last gives "a ccc ". A single token "x" comes back as "x
            // ".
            String r = removeLastToken (retAux);
            return r + last;
        }

    /**
     * n is 1-based: n = 2 on "a bb ccc" gives "bb". n <= 1 gives the first token, and n past the
     * token count gives "".
     */
    public static String getNToken (String s, int n) {
        String ret = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        for (int cont = 0; (cont < n - 1) && (stringTokenizer.hasMoreElements()); cont++)
            stringTokenizer.nextToken();
        if (stringTokenizer.hasMoreElements()) ret = stringTokenizer.nextToken();
        return ret;
    }


    public static String getFirstToken(String s) {

        String ret = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        if (stringTokenizer.hasMoreElements()) ret = stringTokenizer.nextToken();
        return ret;
    }

    public static String getLastToken(String s) {

        String ret = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        while (stringTokenizer.hasMoreElements()) ret = stringTokenizer.nextToken();
        return ret;
    }

    /**
     * Returns the second-to-last token, or "" when there are fewer than two.
     */
    public static String getAntLastToken(String s) {
        String ret = "";
        String ant = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        while (stringTokenizer.hasMoreElements()) {
            ant = ret;
            ret = stringTokenizer.nextToken();
        }
        return ant;
    }

    /**
     * Same result as getAntLastToken.
     */
    public static String getForeLastToken (String s) {
        String anteRet = "";
        String ret = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s); //obtem os tokens de um string
        while (stringTokenizer.hasMoreElements()) {
            anteRet = ret;
            ret = stringTokenizer.nextToken();
        }
        return anteRet;
    }

    /**
     * Salta os primeiros N tokens de uma string e devolve o resto
     * @param s string a partir
     * @param n numero de tokens a saltar
     * @return os tokens restantes, cada um seguido de um espaco
     */
    public static String getNRest(String s, int n) {
        String ret = "";
        // Only ' ' separates tokens here, so tabs stay inside a token. For example, "a b c" with n
        // = 1 gives "b c ", and n <= 0 returns every token.
        StringTokenizer stringTokenizer = new StringTokenizer(s, " "); //obtem os tokens de um string
        for (int cont = 0; (cont < n) && (stringTokenizer.hasMoreElements()); cont++)
            stringTokenizer.nextToken();
        while (stringTokenizer.hasMoreElements()) ret = ret + stringTokenizer.nextToken() + " ";

        return ret;
    }
    /**
     * Same as getNRest(s, 1): "a b c" gives "b c ".
     */
    public static String getRest(String s) {
        String ret = "";
        StringTokenizer stringTokenizer = new StringTokenizer(s, " ");
        if (stringTokenizer.hasMoreElements()) stringTokenizer.nextToken();

        while (stringTokenizer.hasMoreElements()) ret = ret + stringTokenizer.nextToken() + " ";

        return ret;
    }

    /**
     * Pads with zeros on the left up to casas characters, e.g. n = 7 and casas = 3 give "007". A
     * number already casas digits or longer is returned unchanged.
     */
    public static String numAsStringWithTrailingZeros(int n, int casas) {
        String ret = n + "";
        int len = ret.length();
        for (int i = 0; i < (casas - len); i++)
            ret = '0' + ret;
        return ret;
    }

    /**
     * Only the ' ' character is replaced; tabs and other whitespace are kept.
     */
    public static String replaceSpacesByUnderscores (String s) {
        int length = s.length();
        char [] aux = s.toCharArray();
        int c;
        for (c = 0; c < length ; c++) {
            if (aux [c] == ' ') aux [c] = '_';
        }
        s = "";
        for (c = 0; c < length ; c++) s = s + aux[c];
        return s;
    }

    /**
     * Not an exact inverse of replaceSpacesByUnderscores, because underscores already in the text
     * also become spaces.
     */
    public static String replaceUnderscoresBySpaces (String s) {
        int length = s.length();
        char [] aux = s.toCharArray();
        int c;
        for (c = 0; c < length ; c++) {
            if (aux [c] == '_') aux [c] = ' ';
        }
        s = "";
        for (c = 0; c < length ; c++) s = s + aux[c];
        return s;
    }
}
