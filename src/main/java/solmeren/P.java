/*
 * Holds the port that ClientMessageRouter connects to and the fixed message names of the
 * client-server protocol.
 */
package solmeren;

/**
 * Classe para ficar fixa os Protocolos
 */
public class P {
   public static final int PORT = 10690;
   public static final String MYNAME = "MYNAME";
   public static final String MYSCORE = "MYSCORE";
   public static final String SCORES = "SCORES";
   public static final String NOTKS="NOTKS";
   public static final String GOTHS    = "GOTHS";
   
}
