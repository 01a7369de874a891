/*
 * Routes each incoming broadcast by its action, which is compared against entries of a static
 * string table decoded once when the class loads. Branches start or poke PushService, react to
 * package-style data URIs, report numeric status codes through a.a, forward messages to the host
 * app under a permission, track connectivity in the shared flag b.b, and show message views held
 * in the static field h.a. The static dispatchMessage is called back from onReceive's handlers and
 * either opens PushActivity, rebroadcasts the message, or starts an activity built for it.
 * pendingMessage is process-wide state that is re-sent when the network comes back.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.a_2;
import cn.jpush.android.ui.PushActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PushReceiver
  extends BroadcastReceiver
{
  /**
   * Every action, extra key, category, MIME type and permission suffix used below is read from
   * this table by index, so indexes 0 to 34 must keep matching the 35 entries of the encoded
   * array.
   */
  static final String[] lookupStrings;
  /**
   * Public and static, so shared across receives; whenever a connected network event arrives while
   * it is non-null, it is passed to g.b.
   */
  public static cn.jpush.android.a.d pendingMessage;
  
  static
  {
    String[] encoded = {
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", ""
    };
    // The local array is filled completely before being published to lookupStrings, so no reader
    // sees a partly decoded table.
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      decoded[i] = decode(encoded[i]);
    }
    lookupStrings = decoded;
    pendingMessage = null;
  }
  
  // Reverses the XOR obfuscation of the string table with a repeating five-value key.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key depends on the position modulo 5 and repeats every five chars: i=7 gives 7%5=2 and
      // key 9, while i=5 wraps back to key 94.
      switch (i % 5)
      {
      case 0: 
        key = 94;
        break;
      case 1: 
        key = 43;
        break;
      case 2: 
        key = 9;
        break;
      case 3: 
        key = 96;
        break;
      default: 
        key = 82;
        break;
      }
      // XOR with the same key twice returns the original char, and the output always has the
      // input's length.
      chars[i] = (char) (key ^ chars[i]);
    }
    // Interning lets equal results share one instance, but onReceive still compares with equals,
    // so correctness does not depend on it.
    return new String(chars).intern();
  }
  
  // Opens the message in PushActivity, broadcasts it for its actions, or starts the activity built for it.
  static void dispatchMessage(PushReceiver receiver, Context context, cn.jpush.android.a.d entity)
  {
    // Starts true and is cleared on each path that must start an activity instead of broadcasting.
    boolean sendAsBroadcast = true;
    Intent intent;
    // B==2 skips broadcasting entirely; FLAG_ACTIVITY_NEW_TASK is required because a receiver's
    // context is not an Activity.
    if (entity.B == 2)
    {
      intent = new Intent();
      intent.putExtra(lookupStrings[0], entity);
      intent.putExtra(lookupStrings[3], true);
      intent.setClass(context, PushActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    else
    {
      // A non-empty P list is rebroadcast with the action and category pair that onReceive's
      // lookupStrings[1] branch matches, and that branch then runs the P task.
      if ((entity.P != null) && (entity.P.size() > 0))
      {
        intent = new Intent();
        intent.putExtra(lookupStrings[0], entity);
        intent.setAction(lookupStrings[1]);
        intent.addCategory(lookupStrings[2]);
      }
      else
      {
        intent = cn.jpush.android.c.a.a(context, entity, false);
        sendAsBroadcast = false;
      }
      // An o entity with non-empty Q forces startActivity even after the broadcast intent was
      // built: B=1, two P items and Q "x" end with startActivity on that intent.
      if ((entity instanceof cn.jpush.android.a.o) && (((cn.jpush.android.a.o) entity).Q.length() > 0)) {
        sendAsBroadcast = false;
      }
      if (sendAsBroadcast)
      {
        context.sendBroadcast(intent);
        return;
      }
    }
    context.startActivity(intent);
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    new StringBuilder(lookupStrings[7]).append(action).toString();
    
    cn.jpush.android.c.m.b();
    // Nothing is handled when a_2.a rejects the application context or the intent has no action.
    if (!a_2.a(context.getApplicationContext()) || action == null) {
      return;
    }

    String dataString;
    if (action.equals(lookupStrings[17]))
    {
      cn.jpush.android.c.q.a(context);
      cn.jpush.android.c.e.d(context);
      
      // The service receives a bundle whose key and value are both lookupStrings[10]; otherwise
      // the code only logs.
      if (PushService.a())
      {
        Intent serviceIntent = new Intent(context, PushService.class);
        Bundle bundle = new Bundle();
        bundle.putString(lookupStrings[10], lookupStrings[10]);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);
      }
      
      else
      {
        cn.jpush.android.c.m.c();
      }
    }
    else if (action.equals(lookupStrings[8]))
    {
      // The data string, with lookupStrings[33] removed, is the key for the stored value and is
      // also passed through s.a to a.a.
      dataString = intent.getDataString().replace(lookupStrings[33], "");
      String storedValue = cn.jpush.android.a.c.a(context, dataString);
      a.a(context, s.a(dataString));
      if (!TextUtils.isEmpty(storedValue))
      {
        String[] parts = storedValue.split("");
        // The first part is the message id and is reported with code 1002; a second part, if
        // present, is checked next.
        String messageId = parts[0];
        
        a.a(messageId, 1002, context);
        String extraValue = "";
        if (parts.length >= 2) {
          extraValue = parts[1];
        }
        
        // Code 1100 is reported only when the second part differs from lookupStrings[20] and c.a.a
        // returns false for it.
        if ((!extraValue.equals(lookupStrings[20])) && (!cn.jpush.android.c.a.a(context, dataString, extraValue)))
        {
          cn.jpush.android.c.m.b();
          a.a(messageId, 1100, context);
        }
        cn.jpush.android.api.g.a(context, messageId);
      }
    }
    else if (action.equals(lookupStrings[9]))
    {
      a.a(context, s.b(intent.getDataString().replace(lookupStrings[33], "")));
    }
    else
    {
      if (action.equals(lookupStrings[16]))
      {
        // Both the PushService.g flag and PushService.a() must hold before a.e runs.
        if ((PushService.g) && (PushService.a())) {
          a.e(context);
        }
      }
      else if (action.equals(lookupStrings[19]))
      {
        cn.jpush.android.a.d entity = (cn.jpush.android.a.d)intent.getSerializableExtra(lookupStrings[0]);
        // When a() holds, code 1015 is reported and the file at af is opened with MIME type
        // lookupStrings[5]; the cast requires the extra to be an h.
        if ((entity != null) && (entity.a()))
        {
          a.a(entity.c, 1015, context);
          
          cn.jpush.android.a.h fileEntity = (cn.jpush.android.a.h)entity;
          Intent viewIntent = new Intent();
          viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          viewIntent.setAction(lookupStrings[22]);
          viewIntent.setDataAndType(Uri.fromFile(new File(fileEntity.af)), lookupStrings[5]);
          
          context.startActivity(viewIntent);
        }
      }
      else if (action.startsWith(lookupStrings[30]))
      {
        // The branch goes on only when c.a.h is false and c.a.i is true; every other combination
        // just logs.
        if (cn.jpush.android.c.a.h(context))
        {
          cn.jpush.android.c.m.c();
        }
        else
        {
          if (!cn.jpush.android.c.a.i(context))
          {
            cn.jpush.android.c.m.c();
          }
          else
          {
            String primaryExtra = intent.getStringExtra(lookupStrings[15]);
            if (!cn.jpush.android.c.r.a(primaryExtra))
            {
              String secondaryExtra = intent.getStringExtra(lookupStrings[21]);
              
              cn.jpush.android.a.a record = cn.jpush.android.a.l.a(context, primaryExtra, intent.getStringExtra(lookupStrings[23]), secondaryExtra);
              // A found record ends the ordered broadcast with abortBroadcast so lower-priority
              // receivers never see it; if d_2 is set, f is saved as true first.
              if (record != null)
              {
                if (record.d_2)
                {
                  record.f = true;
                  cn.jpush.android.a.l.a(context, record);
                }
                abortBroadcast();
              }
            }
          }
        }
      }
      else if (action.startsWith(lookupStrings[31]))
      {
        String messageId = intent.getStringExtra(lookupStrings[34]);
        // The id is reported with code 1000 only when r.a does not reject it.
        if (!cn.jpush.android.c.r.a(messageId)) {
          a.a(messageId, 1000, context);
        }
        if (!cn.jpush.android.c.a.a(context, lookupStrings[13], true))
        {
          cn.jpush.android.c.m.b(lookupStrings[32], lookupStrings[6]);
          cn.jpush.android.c.a.d(context);
        }
        else
        {
          Intent forwardIntent = new Intent(lookupStrings[13]);
          forwardIntent.putExtras(intent.getExtras());
          // The category falls back to the package name, and only receivers holding the permission
          // formed by the category plus lookupStrings[24] can get the forwarded intent.
          String category = intent.getStringExtra(lookupStrings[26]);
          if (cn.jpush.android.c.r.a(category)) {
            category = context.getPackageName();
          }
          forwardIntent.addCategory(category);
          new StringBuilder(lookupStrings[14]).append(category).toString();
          
          cn.jpush.android.c.m.c();
          context.sendBroadcast(forwardIntent, category + lookupStrings[24]);
        }
      }
      else if (action.equalsIgnoreCase(lookupStrings[1]))
      {
        Set<String> categories = intent.getCategories();
        if ((categories != null) && (categories.size() != 0))
        {
          Iterator<String> iterator = categories.iterator();
          String category;
          // Categories are scanned until one equals lookupStrings[2]; if none matches, the method
          // returns, so a set holding only other categories is logged and dropped.
          do
          {
            if (!iterator.hasNext()) {
              return;
            }
            category = iterator.next();
            new StringBuilder(lookupStrings[29]).append(category).toString();
            
            cn.jpush.android.c.m.c();
          } while (!category.equals(lookupStrings[2]));
          cn.jpush.android.a.d entity = (cn.jpush.android.a.d)intent.getSerializableExtra(lookupStrings[0]);
          if (entity == null)
          {
            cn.jpush.android.c.m.e();
          }
          else
          {
            // An x of 2 is rewritten to 1, with n set to 3, before g.a is called.
            if (entity.x == 2)
            {
              entity.x = 1;
              entity.n = 3;
              
              cn.jpush.android.api.g.a(context, entity);
            }
            
            ArrayList list = entity.P;
            if ((list != null) && (list.size() != 0))
            {
              // The flag is true only for m_2 values 1 or 2.
              boolean enabled = (entity.m_2 == 1) || (entity.m_2 == 2);
              try
              {
                // The task runs over P with entity.u; its h callback gets this receiver, the
                // context and the entity, and any exception is logged and swallowed.
                cn.jpush.android.a.q task = new cn.jpush.android.a.q(context, list, entity.u, enabled);
                
                task.a(new h(this, context, entity));
                task.a();
              }
              catch (Exception e)
              {
                cn.jpush.android.c.m.i();
              }
            }
            else
            {
              cn.jpush.android.c.m.e();
            }
          }
        }
        else
        {
          cn.jpush.android.c.m.e();
        }
      }
      else if (action.equalsIgnoreCase(lookupStrings[11]))
      {
        NetworkInfo networkInfo = intent.getParcelableExtra(lookupStrings[4]);
        if (networkInfo != null)
        {
          new StringBuilder(lookupStrings[12]).append(networkInfo.toString()).toString();
          
          cn.jpush.android.c.m.a();
          // This boolean extra takes precedence over the reported state and is handled like a
          // disconnect.
          if (intent.getBooleanExtra(lookupStrings[18], false))
          {
            cn.jpush.android.c.m.a();
            b.b = false;
            a.b(context);
          }
          else if (NetworkInfo.State.CONNECTED == networkInfo.getState())
          {
            // On connect: b.b is set true, downloads resume if DownloadService.a() holds, a.a runs
            // with 500 when PushService.h is set, and pendingMessage is re-sent.
            a.h(context);
            cn.jpush.android.c.m.a();
            b.b = true;
            
            if (DownloadService.a()) {
              DownloadService.a(context);
            }
            if (PushService.h) {
              a.a(context, 500);
            }
            if (pendingMessage != null) {
              cn.jpush.android.api.g.b(context, pendingMessage);
            }
          }
          else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState())
          {
            cn.jpush.android.c.m.a();
            b.b = false;
            a.b(context);
          }
          else
          {
            // Any other state is only logged, and b.b keeps its previous value.
            new StringBuilder(lookupStrings[28]).append(networkInfo.getState()).append(lookupStrings[25]).toString();
            
            cn.jpush.android.c.m.a();
          }
        }
      }
      else if (action.equalsIgnoreCase(lookupStrings[27]))
      {
        cn.jpush.android.a.d entity = (cn.jpush.android.a.d)intent.getSerializableExtra(lookupStrings[0]);
        if (entity == null)
        {
          cn.jpush.android.c.m.e();
        }
        else if (entity.B != 2)
        {
          // B==2 entities fall through untouched; for B==4 the current h.a view gets e() and c()
          // before being replaced by a new o view with callback j.
          if (entity.B == 4)
          {
            if (cn.jpush.android.c.h.a == null) {
              cn.jpush.android.c.h.a(context);
            }
            cn.jpush.android.c.h.a.e();
            if (cn.jpush.android.c.h.a != null) {
              cn.jpush.android.c.h.a.c();
            }
            entity.B = 0;
            entity.C = 200;
            entity.D = 180;
            // These static offsets drop on every B==4 message, so two such messages lower h.c by
            // 100 and h.d by 90.
            cn.jpush.android.c.h.c -= 50;
            cn.jpush.android.c.h.d -= 45;
            
            cn.jpush.android.c.h.a = new cn.jpush.android.ui.o(context, entity, false);
            cn.jpush.android.c.h.a.a(new j(this, context, entity));
            
            cn.jpush.android.c.h.a.a();
          }
          else if (entity.B == 5)
          {
            if (cn.jpush.android.c.h.a == null) {
              cn.jpush.android.c.h.a(context);
            }
            // For B==5, h.a is created through h.a(context) if null, then gets b(), e() and an i
            // callback; any exception is ignored.
            try
            {
              cn.jpush.android.c.h.a.b();
              cn.jpush.android.c.h.a.e();
              cn.jpush.android.c.h.a.a(new i(this));
            }
            catch (Exception e)
            {
            }
          }
          else
          {
            // Other B values get a fresh o view with callback k, and code 1018 is reported after
            // it is shown.
            cn.jpush.android.ui.o view = new cn.jpush.android.ui.o(context, entity, true);
            view.a(new k(this, context, entity));
            view.a();
            a.a(entity.c, 1018, context);
          }
        }
      }
    }
  }
}
