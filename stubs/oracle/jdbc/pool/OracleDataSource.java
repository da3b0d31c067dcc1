/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.pool.OracleDataSource (Oracle can't be had here).
 * It opens connections to the database its URL names (H2 in Oracle mode) and gives them what H2 lacks and
 * the program uses:
 * - anonymous PL/SQL blocks "begin <DML> returning a, b into ?, ?; end;" run through CallableStatement with
 *   out parameters (run as SELECT a, b FROM FINAL TABLE (<DML>));
 * - calls "{? = call f(...)}", "{call p(...)}" and "begin p(...); end;" whose out parameters are the values
 *   the database function returns (a single value, or the columns of the first row it returns);
 * - the BLOB of a row locked with SELECT ... FOR UPDATE, returned as an oracle.sql.BLOB whose
 *   getBinaryOutputStream() writes the row's column when it is closed;
 * - Oracle's outer joins "WHERE a.x = b.y(+)", run as "FROM a LEFT JOIN b ON a.x = b.y";
 * - executeQuery on a prepared INSERT, UPDATE or DELETE (the Oracle driver runs it and gives an empty result);
 * - a boolean bound as the number 1 or 0, as the Oracle driver binds it.
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import oracle.sql.BLOB;

public class OracleDataSource implements DataSource {

	private static final Pattern RETURNING = Pattern.compile(
			"(?is)^\\s*begin\\s+(.*)\\s+returning\\s+(.*?)\\s+into\\s+[?,\\s]+;\\s*end\\s*;?\\s*$");
	private static final Pattern CALL_FUNCTION = Pattern.compile("(?is)^\\s*\\{\\s*\\?\\s*=\\s*call\\s+(.*)\\}\\s*$");
	private static final Pattern CALL = Pattern.compile(
			"(?is)^\\s*(?:\\{\\s*call\\s+(.*)\\}|begin\\s+([\\w.$#]+\\s*\\(.*\\))\\s*;\\s*end\\s*;?)\\s*$");
	private static final Pattern SELECT_WHERE = Pattern.compile(
			"(?is)^(.*?\\bfrom\\s+)(.*?)(\\s+where\\s+)(.*?)(\\s+(?:group|order)\\s+by\\b.*)?$");
	private static final Pattern OPTIONAL_COLUMN = Pattern.compile("([\\w$#]+)\\.[\\w$#]+\\s*\\(\\+\\)");
	private static final Pattern DML = Pattern.compile("(?is)^\\s*(insert|update|delete)\\b.*");
	private static final Pattern FOR_UPDATE = Pattern.compile(
			"(?is)^\\s*select\\s+(.*?)\\s+from\\s+(\\S+)\\s+where\\s+(.*?)\\s+for\\s+update\\s*$");

	private String url;
	private String user;
	private String password;

	public void setURL(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return getConnection(user, password);
	}

	public Connection getConnection(String user, String password) throws SQLException {
		Connection c = DriverManager.getConnection(url, user, password == null ? "" : password);
		return (Connection) proxy(Connection.class, new OracleConnection(c));
	}

	static Object proxy(Class<?> type, InvocationHandler h) {
		return Proxy.newProxyInstance(OracleDataSource.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	static Object call(Object target, Method m, Object[] args) throws Throwable {
		if (m.getName().equals("setBoolean")) {
			return call(target, PreparedStatement.class.getMethod("setInt", int.class, int.class),
					new Object[] { args[0], (Boolean) args[1] ? 1 : 0 });
		}
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Positions of the ? markers outside quoted text. */
	static List<Integer> markers(String sql) {
		List<Integer> res = new ArrayList<Integer>();
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			if (ch == '\'') {
				quoted = !quoted;
			} else if (ch == '?' && !quoted) {
				res.add(i);
			}
		}
		return res;
	}

	/**
	 * A query whose WHERE joins tables with (+): the tables with (+) columns become LEFT JOINs on those
	 * conditions, after the others (CROSS JOINs, so that every ON sees them).
	 */
	static String outerJoins(String sql) {
		Matcher m;
		if (sql == null || !sql.contains("(+)") || !(m = SELECT_WHERE.matcher(sql)).matches()) {
			return sql;
		}
		java.util.Map<String, List<String>> joins = new java.util.LinkedHashMap<String, List<String>>();
		List<String> rest = new ArrayList<String>();
		for (String condition : split(m.group(4), "(?i)\\s+and\\s+")) {
			Matcher c = OPTIONAL_COLUMN.matcher(condition);
			if (c.find()) {
				String alias = c.group(1).toLowerCase();
				if (!joins.containsKey(alias)) {
					joins.put(alias, new ArrayList<String>());
				}
				joins.get(alias).add(condition.replace("(+)", ""));
			} else {
				rest.add(condition);
			}
		}
		StringBuilder from = new StringBuilder();
		StringBuilder optional = new StringBuilder();
		for (String table : split(m.group(2), ",")) {
			String[] words = table.trim().split("\\s+");
			List<String> on = joins.get(words[words.length - 1].toLowerCase());
			if (on == null) {
				from.append(from.length() == 0 ? "" : " CROSS JOIN ").append(table.trim());
			} else {
				optional.append(" LEFT JOIN ").append(table.trim()).append(" ON ").append(String.join(" AND ", on));
			}
		}
		return m.group(1) + from + optional + (rest.isEmpty() ? "" : m.group(3) + String.join(" AND ", rest))
				+ (m.group(5) == null ? "" : m.group(5));
	}

	/** Splits at the separator where it is outside parentheses and quotes. */
	static List<String> split(String text, String separator) {
		List<String> res = new ArrayList<String>();
		Matcher sep = Pattern.compile(separator).matcher(text);
		int start = 0;
		while (sep.find()) {
			String before = text.substring(0, sep.start());
			if (before.chars().filter(ch -> ch == '(').count() == before.chars().filter(ch -> ch == ')').count()
					&& before.chars().filter(ch -> ch == '\'').count() % 2 == 0) {
				res.add(text.substring(start, sep.start()));
				start = sep.end();
			}
		}
		res.add(text.substring(start));
		return res;
	}

	/** A connection that runs the Oracle forms above on the real one. */
	static class OracleConnection implements InvocationHandler {
		private final Connection con;

		OracleConnection(Connection con) {
			this.con = con;
		}

		public Object invoke(Object p, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			if (args != null && args.length > 0 && args[0] instanceof String) {
				args[0] = outerJoins((String) args[0]);
			}
			if (name.equals("prepareCall")) {
				String sql = (String) args[0];
				if (RETURNING.matcher(sql).matches() || CALL_FUNCTION.matcher(sql).matches()
						|| CALL.matcher(sql).matches()) {
					return proxy(CallableStatement.class, new OracleCall(con, sql));
				}
			}
			Object res = call(con, m, args);
			if (name.equals("prepareStatement") && FOR_UPDATE.matcher((String) args[0]).matches()) {
				return proxy(PreparedStatement.class, new LockingStatement(con, res, (String) args[0]));
			}
			if (name.equals("createStatement")) {
				return proxy(Statement.class, new LockingStatement(con, res, null));
			}
			if (name.equals("prepareStatement") && DML.matcher((String) args[0]).matches()) {
				return proxy(PreparedStatement.class, new DmlStatement(res));
			}
			if (name.equals("prepareStatement")) {
				return proxy(PreparedStatement.class, (q, pm, pa) -> call(res, pm, pa));
			}
			return res;
		}
	}

	/** A prepared INSERT, UPDATE or DELETE whose executeQuery runs it and returns an empty result. */
	static class DmlStatement implements InvocationHandler {
		private final Object st;

		DmlStatement(Object st) {
			this.st = st;
		}

		public Object invoke(Object p, Method m, Object[] args) throws Throwable {
			if (m.getName().equals("executeQuery") && (args == null || args.length == 0)) {
				((PreparedStatement) st).executeUpdate();
				return new org.h2.tools.SimpleResultSet();
			}
			return call(st, m, args);
		}
	}

	/**
	 * A statement whose SELECT ... FOR UPDATE gives writable BLOBs; it keeps the values bound to its
	 * markers for the UPDATE that writes them.
	 */
	static class LockingStatement implements InvocationHandler {
		private final Connection con;
		private final Object st;
		private final String sql;
		private final List<Object> params = new ArrayList<Object>();

		LockingStatement(Connection con, Object st, String sql) {
			this.con = con;
			this.st = st;
			this.sql = sql;
		}

		public Object invoke(Object p, Method m, Object[] args) throws Throwable {
			if (sql == null && args != null && args.length > 0 && args[0] instanceof String) {
				args[0] = outerJoins((String) args[0]);
			}
			if (m.getName().startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer) {
				int i = (Integer) args[0];
				while (params.size() < i) {
					params.add(null);
				}
				params.set(i - 1, args[1]);
			}
			Object res = call(st, m, args);
			String query = sql != null ? sql : args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
			if (m.getName().equals("executeQuery") && query != null) {
				Matcher mt = FOR_UPDATE.matcher(query);
				if (mt.matches()) {
					String[] columns = mt.group(1).split("\\s*,\\s*");
					return proxy(ResultSet.class, new LockedRows(con, (ResultSet) res, columns, mt.group(2), mt.group(3),
							new ArrayList<Object>(params)));
				}
			}
			return res;
		}
	}

	/** The rows of a SELECT ... FOR UPDATE: their BLOB columns are oracle.sql.BLOB. */
	static class LockedRows implements InvocationHandler {
		private final Connection con;
		private final ResultSet rs;
		private final String[] columns;
		private final String table;
		private final String where;
		private final List<Object> params;

		LockedRows(Connection con, ResultSet rs, String[] columns, String table, String where, List<Object> params) {
			this.con = con;
			this.rs = rs;
			this.columns = columns;
			this.table = table;
			this.where = where;
			this.params = params;
		}

		public Object invoke(Object p, Method m, Object[] args) throws Throwable {
			Object res = call(rs, m, args);
			if (m.getName().equals("getBlob")) {
				String column = args[0] instanceof Integer ? columns[(Integer) args[0] - 1] : (String) args[0];
				return new BLOB(con, "UPDATE " + table + " SET " + column + " = ? WHERE " + where, params, (Blob) res);
			}
			return res;
		}
	}

	/**
	 * A CallableStatement of one of the Oracle forms. The values bound before execute are kept and bound,
	 * at execute, to the statement the database runs; the out parameters are read from the first row it
	 * returns.
	 */
	static class OracleCall implements InvocationHandler {
		private final Connection con;
		private final String sql;
		private final List<Object[]> bindings = new ArrayList<Object[]>();
		private final SortedSet<Integer> outs = new TreeSet<Integer>();
		private PreparedStatement ps;
		private ResultSet rs;
		private int[] inPosition;
		private int[] outColumn;

		OracleCall(Connection con, String sql) {
			this.con = con;
			this.sql = sql;
		}

		public Object invoke(Object p, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			if (name.equals("registerOutParameter")) {
				outs.add((Integer) args[0]);
				return null;
			}
			if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
				bindings.add(new Object[] { m, args });
				return null;
			}
			if (name.equals("execute") || name.equals("executeUpdate") || name.equals("executeQuery")) {
				int count = run();
				return name.equals("execute") ? Boolean.FALSE : name.equals("executeUpdate") ? count : rs;
			}
			if (name.startsWith("get") && args != null && args.length >= 1 && args[0] instanceof Integer
					&& outColumn != null) {
				Object[] a = args.clone();
				a[0] = outColumn[(Integer) args[0]];
				return call(rs, ResultSet.class.getMethod(name, m.getParameterTypes()), a);
			}
			if (name.equals("wasNull")) {
				return rs.wasNull();
			}
			if (name.equals("close")) {
				if (ps != null) {
					ps.close();
				}
				return null;
			}
			if (name.equals("isClosed")) {
				return ps != null && ps.isClosed();
			}
			if (name.equals("clearParameters")) {
				bindings.clear();
				return null;
			}
			if (ps != null) {
				try {
					return call(ps, PreparedStatement.class.getMethod(name, m.getParameterTypes()), args);
				} catch (NoSuchMethodException e) {
					// not a PreparedStatement method
				}
			}
			throw new SQLFeatureNotSupportedException(name);
		}

		/** Builds and runs the statement; returns the number of rows it changed (or 1 for a call). */
		private int run() throws Throwable {
			String query;
			int markers = markers(sql).size();
			inPosition = new int[markers + 1];
			outColumn = new int[markers + 1];
			Matcher mt;
			if ((mt = RETURNING.matcher(sql)).matches()) {
				String dml = mt.group(1).trim();
				int ins = markers(dml).size();
				for (int i = 1; i <= ins; i++) {
					inPosition[i] = i;
				}
				for (int i = ins + 1; i <= markers; i++) {
					outColumn[i] = i - ins;
				}
				String delta = dml.toLowerCase().startsWith("delete") ? "OLD" : "FINAL";
				query = "SELECT " + mt.group(2) + " FROM " + delta + " TABLE (" + dml + ")";
			} else {
				String callText;
				int first;
				if ((mt = CALL_FUNCTION.matcher(sql)).matches()) {
					callText = mt.group(1).trim();
					outColumn[1] = 1;
					first = 2;
				} else {
					mt = CALL.matcher(sql);
					mt.matches();
					callText = (mt.group(1) != null ? mt.group(1) : mt.group(2)).trim();
					first = 1;
				}
				// the out markers among the arguments are left out; the function returns their values
				StringBuilder text = new StringBuilder(callText);
				List<Integer> at = markers(callText);
				int column = first == 2 ? 1 : 0;
				int in = 0;
				for (int k = 0; k < at.size(); k++) {
					int jdbc = k + first;
					if (outs.contains(jdbc)) {
						outColumn[jdbc] = ++column;
					} else {
						inPosition[jdbc] = ++in;
					}
				}
				for (int k = at.size() - 1; k >= 0; k--) {
					if (outs.contains(k + first)) {
						removeArgument(text, at.get(k));
					}
				}
				query = "CALL " + text;
			}
			ps = con.prepareStatement(query);
			for (Object[] b : bindings) {
				Object[] a = ((Object[]) b[1]).clone();
				int position = inPosition[(Integer) a[0]];
				if (position > 0) {
					a[0] = position;
					call(ps, (Method) b[0], a);
				}
			}
			if (query.startsWith("CALL") && outs.isEmpty()) {
				ps.execute();
				return 1;
			}
			rs = ps.executeQuery();
			int rows = 0;
			if (rs.next()) {
				rows = 1;
			}
			return rows;
		}

		/** Removes the "?" argument at the given position, with the comma that joins it to the list. */
		private static void removeArgument(StringBuilder text, int at) {
			int start = at;
			int end = at + 1;
			int before = start - 1;
			while (before >= 0 && Character.isWhitespace(text.charAt(before))) {
				before--;
			}
			int after = end;
			while (after < text.length() && Character.isWhitespace(text.charAt(after))) {
				after++;
			}
			if (after < text.length() && text.charAt(after) == ',') {
				end = after + 1;
			} else if (before >= 0 && text.charAt(before) == ',') {
				start = before;
			}
			text.delete(start, end);
		}
	}

	public PrintWriter getLogWriter() {
		return null;
	}

	public void setLogWriter(PrintWriter out) {
	}

	public void setLoginTimeout(int seconds) {
	}

	public int getLoginTimeout() {
		return 0;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("not a wrapper");
	}

	public boolean isWrapperFor(Class<?> iface) {
		return false;
	}
}
