package oracle.sysman.oii.oiig;

/**
 * Told how a request to the update server goes: when it is sent and its reply read, or when
 * either fails.
 */
public interface OiigRequestStatusListener
{
   public void onSendComplete ();

   public void onReplyComplete ();

   /**
    * ex is the exception that stopped the send; onErrorDuringReply does the same for the reply.
    */
   public void onErrorDuringSend (Exception ex);

   public void onErrorDuringReply (Exception ex);
} // end interface OiigRequestStatusListener
