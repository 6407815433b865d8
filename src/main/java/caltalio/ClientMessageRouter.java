/*
 * Connects to the game server as soon as it is constructed, then runs itself on a background
 * thread that reads serialized objects and hands each one to the screen's parseMessage, while
 * enviaMsg writes objects from the caller's thread. Failures are printed rather than thrown: a
 * failed connect closes the socket and leaves connected false, and any read error ends the
 * listener thread.
 */
package caltalio;

import android.util.Log;

import solmeren.P;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import jaldevio.Pacote;

import gallelor.android.TelaMaluca;

public class ClientMessageRouter implements Runnable{

  Socket clientSocket;
  ObjectInputStream inFromServer;
  public ObjectOutputStream outToServer;
  Thread serverListener;
  public boolean keepRunning = true;
  String nickName;
  boolean connected = false;
  TelaMaluca gui;

  public ClientMessageRouter(String  server, String nick, TelaMaluca g){
    gui = g;
    startConnection(server, nick);
  }

  public void startConnection(String  server,String nick){
	  
    this.nickName = nick;
    try{
      clientSocket = new Socket();
      InetSocketAddress sa = new InetSocketAddress(server, P.PORT);
      // Waits at most 3000 ms for the connection.
      clientSocket.connect(sa, 3000);
      // The output stream is created first because the ObjectInputStream constructor blocks until
      // it reads the server's stream header.
      outToServer = new ObjectOutputStream(clientSocket.getOutputStream());
      // The server sends only Strings and Pacotes, so no other class is read.
      inFromServer = new ObjectInputStream(clientSocket.getInputStream()) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          // Any other class descriptor makes readObject throw, which ends the listener loop in
          // run.
          if (!desc.getName().equals(Pacote.class.getName()))
            throw new InvalidClassException(desc.getName(), "not a protocol message");
          return super.resolveClass(desc);
        }
      };
    }catch(Exception e){
      e.printStackTrace();
      closeConnection();
      connected = false;
      return;
    }

    if(clientSocket!=null & clientSocket.isConnected()){
      serverListener = new Thread(this);
      serverListener.start();
    }
    connected = true;

  }

  public void run() {
    Object o = null;

    // Clearing keepRunning takes effect only after the current readObject returns; closing the
    // socket makes a blocked read throw, which ends the loop.
    while (keepRunning){
      try{
        if(clientSocket.isInputShutdown())
          return;
        o = inFromServer.readObject();
      }catch(Exception e){
        e.printStackTrace();
        return;
      }
      String s = "";
      // Strings are logged as they are and Pacotes by their header, but parseMessage always gets
      // the original object, called on this listener thread.
      if(o.getClass()==String.class) 
        s = (String)o;
      else
        s = ((Pacote)o).getHeader();
      Log.e("hell","Received > "+s);

     gui.parseMessage(o);
    }
  }

  public boolean isConnected(){
    boolean ret=false;
    // Socket.isConnected reports whether the socket was ever connected, so this stays true after
    // closeConnection.
    if(clientSocket==null)
      ret=false;
    else
      ret= clientSocket.isConnected();
    return ret;
  }

  public void closeConnection() {
    try {
      clientSocket.close();
    }catch(IOException e){
      e.printStackTrace();
    }
  }
  
  public void enviaMsg(Object o){
    try {

      // outToServer is null if the connection failed before it was created; write errors are only
      // printed.
      outToServer.writeObject(o);
    } catch (IOException e1) {
      e1.printStackTrace();
    }

  }


}
