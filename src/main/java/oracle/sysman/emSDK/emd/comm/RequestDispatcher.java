package oracle.sysman.emSDK.emd.comm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * Takes in parsed requests, has a RequestImplementor do them, and wraps what it gives (or the
 * exception it throws) in a Response. Streamed output goes to the given stream.
 */
public class RequestDispatcher
{
  private RequestImplementor m_impl;

  public RequestDispatcher(RequestImplementor impl)
  {
    m_impl = impl;
  }

  public Response getResponseForRequest(Request req, OutputStream out)
  {
    String t = req.getType();
    Response res = new Response();
    try
    {
      if ("GetTargetTypes".equals(t))
      {
        String[] types = m_impl.getTargetTypes();
        for (int i = 0; i < types.length; i++)
          res.addValue(types[i]);
      }
      else if ("GetTargetInstances".equals(t))
        addAll(res, m_impl.getTargetInstances(req.get("TARGET_TYPE")));
      else if ("GetTargetMetadata".equals(t))
        res.addObject(m_impl.getTargetMetadata(req.get("TARGET_TYPE"), req.get("TARGET_NAME")));
      else if ("GetTarget".equals(t))
        res.addObject(m_impl.getTarget(req.get("TARGET_TYPE"), req.get("TARGET_NAME")));
      else if ("GetCompositeMembers".equals(t))
        addAll(res, (TargetInstance[])m_impl.getCompositeMembers(req.get("TARGET_TYPE"),
          req.get("TARGET_NAME"), req.get("METRIC")).toArray(new TargetInstance[0]));
      else if ("GetMetric".equals(t))
        res.addObject(m_impl.getMetric(req.getQuery(0), req.getFlag("FORCE_FETCH")));
      else if ("GetMetrics".equals(t))
      {
        Vector qs = new Vector();
        for (int i = 0; i < req.getArgs().size(); i++)
          qs.addElement(req.getQuery(i));
        Vector rs = m_impl.getMetrics(qs, req.getFlag("FORCE_FETCH"));
        // One value a slot: OK (its result follows among the objects, in order) or the error.
        for (int i = 0; i < rs.size(); i++)
        {
          if (rs.elementAt(i) instanceof MetricResult)
          {
            res.addValue(Response.OK);
            res.addObject(rs.elementAt(i));
          }
          else
          {
            Response e = error((Exception)rs.elementAt(i));
            res.addValue(e.getErrorKind() + "|" + e.getErrCode() + "|" + e.getMessage());
          }
        }
      }
      else if ("RefreshSubsystems".equals(t))
        m_impl.refreshSubsystems();
      else if ("UploadData".equals(t))
        m_impl.uploadData();
      else if ("SaveTarget".equals(t))
        m_impl.saveTarget((TargetInstance)req.getObjects().elementAt(0), req.getFlag("FORCE_REFRESH"));
      else if ("RemoteOp".equals(t))
      {
        String[] args = (String[])req.getArgs().toArray(new String[0]);
        String stdin = req.getData();
        RemoteOperationResp r = m_impl.runRemoteCommand(req.get("USER"), req.get("PASSWORD"),
          req.get("COMMAND"), args, new ByteArrayInputStream(stdin == null ? new byte[0] : java.util.Base64.getDecoder().decode(stdin)),
          true, 0, false);
        if (r != null)
        {
          res.getParams().setProperty("EXIT_VALUE", String.valueOf(r.getExitVal()));
          if (out != null)
            copy(r, out);
          else
            res.addValue(new String(readAll(r)));
        }
      }
      else
        return new Response("OperationException", 0, "Unknown request " + t);
    }
    catch (Exception e)
    {
      return error(e);
    }
    return res;
  }

  private static void addAll(Response res, TargetInstance[] ts)
  {
    for (int i = 0; ts != null && i < ts.length; i++)
      res.addObject(ts[i]);
  }

  static Response error(Exception e)
  {
    int code = (e instanceof OperationException) ? ((OperationException)e).getErrCode() : 0;
    String kind = e.getClass().getName();
    return new Response(kind.substring(kind.lastIndexOf('.') + 1), code, e.getMessage());
  }

  private static byte[] readAll(RemoteOperationResp r) throws IOException
  {
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    copy(r, b);
    return b.toByteArray();
  }

  private static void copy(RemoteOperationResp r, OutputStream out) throws IOException
  {
    byte[] buf = new byte[4096];
    try
    {
      for (int n; (n = r.getOutput().read(buf)) >= 0;)
        out.write(buf, 0, n);
    }
    finally
    {
      r.getOutput().close();
    }
  }
}
