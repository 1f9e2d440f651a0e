/*
 * Part of the backend stand-in: work platform menus, side drawer, function (menu using) settings, the "me" tab's
 * account routes (log out, name, face, upload, real name, service manager), companies, positions and notice settings.
 *
 * State (Backend.tables): "menus" {id,name,img,url,groupName,type,homeDisplay,using}, per-user display in
 * "menuDisplay" {phone,menuId,homeDisplay}; "leftMenus" {id,name,img,url,position:"top"|"center"};
 * "companies" {id,name}; "employees" {phone,companyId}; "positions" {id,positionName,companyId};
 * "noticeConfigs" {configName,configVal,remark} (defaults) and "userConfigs" {phone,configName,configVal};
 * "files" {path,name,size}.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkMeRoutes {

    static void register(final Backend b) {
        // ---- work platform ----
        b.route("qqs-client/api/appMenu/listAll.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject menu : b.table("menus")) {
                if (menu.getIntValue("using") == 0) continue;
                JSONObject m = (JSONObject) menu.clone();
                m.remove("using");
                JSONObject display = find(b.table("menuDisplay"), "phone", user.getString("phone"), "menuId", menu.getString("id"));
                if (display != null) m.put("homeDisplay", display.getIntValue("homeDisplay"));
                list.add(m);
            }
            JSONObject obj = new JSONObject();
            obj.put("list", list);
            return obj;
        });
        b.route("qqs-client/api/appMenu/setMenuDisplayOrHide.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            String[] ids = call.require("menuIds").split(",");
            String[] status = call.require("status").split(",");
            if (ids.length != status.length) throw new Backend.Failure("参数个数不一致");
            for (int i = 0; i < ids.length; i++) {
                if (find(b.table("menus"), "id", ids[i]) == null) throw new Backend.Failure("菜单不存在:" + ids[i]);
                JSONObject display = find(b.table("menuDisplay"), "phone", user.getString("phone"), "menuId", ids[i]);
                if (display == null) {
                    display = new JSONObject();
                    display.put("phone", user.getString("phone"));
                    display.put("menuId", ids[i]);
                    b.table("menuDisplay").add(display);
                }
                display.put("homeDisplay", Integer.parseInt(status[i].trim()));
            }
            return null;
        });
        // ---- function settings ----
        b.route("qqs-client/api/appMenu/getMenuUsingOrNotList.json", call -> {
            b.userOf(call.get("token"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject menu : b.table("menus")) {
                JSONObject f = new JSONObject();
                f.put("id", menu.get("id"));
                f.put("name", menu.get("name"));
                f.put("img", menu.get("img"));
                f.put("status", menu.getIntValue("using"));
                list.add(f);
            }
            return list;
        });
        b.route("qqs-client/api/appMenu/setMenuUsingOrNot.json", call -> {
            b.userOf(call.get("token"));
            int status = Integer.parseInt(call.require("status").trim());
            for (String id : call.require("menuIds").split(",")) {
                JSONObject menu = find(b.table("menus"), "id", id.trim());
                if (menu == null) throw new Backend.Failure("菜单不存在:" + id);
                menu.put("using", status);
            }
            return null;
        });
        // ---- side drawer: obj is the JSON string [[top],[center]] ----
        b.route("qqs-client/api/appMenu/mainMenuList.json", call -> {
            b.userOf(call.get("token"));
            JSONArray top = new JSONArray();
            JSONArray center = new JSONArray();
            for (JSONObject menu : b.table("leftMenus")) {
                JSONObject m = (JSONObject) menu.clone();
                m.remove("position");
                ("top".equals(menu.getString("position")) ? top : center).add(m);
            }
            JSONArray both = new JSONArray();
            both.add(top);
            both.add(center);
            return both.toJSONString();
        });
        // ---- account ----
        b.route("qqs-client/loginOut.json", call -> {
            b.userOf(call.get("token"));
            b.tokens.remove(call.get("token"));
            return null;
        });
        b.route("qqs-client/api/appUser/changeName.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            user.put("name", call.require("name"));
            user.put("nickname", call.require("name"));
            return publicUser(b, user, user.getString("companyId"));
        });
        b.route("qqs-client/api/appUser/updateFace.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            String face = call.require("face");
            if (find(b.table("files"), "path", face) == null) throw new Backend.Failure("图片不存在");
            user.put("face", face);
            return face;
        });
        b.route("qqs-client/api/appUser/updateNameImage.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            user.put("realName", call.require("name"));
            user.put("name", call.require("name"));
            user.put("nickname", call.require("name"));
            return publicUser(b, user, user.getString("companyId"));
        });
        b.route("qqs-client/api/appUser/saveCustomerService.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            user.put("serviceName", call.require("name"));
            user.put("servicePhone", call.require("phone"));
            return call.get("name");
        });
        b.route("qqs-im/api/user/changeNameAndThumbnail.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            if (!user.getString("phone").equals(call.require("username"))) throw new Backend.Failure("用户不匹配");
            user.put("nickname", call.require("nickname"));
            if (call.get("thumbnail") != null) user.put("thumbnail", call.get("thumbnail"));
            return null;
        });
        b.route("qqs-im/uploadFile/uploadImg.json", call -> {
            b.userOf(call.get("token"));
            String body = call.request.getBody().clone().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
            Matcher matcher = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
            List<JSONObject> result = new ArrayList<>();
            while (matcher.find()) {
                String name = matcher.group(1);
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String path = "upload/img/" + UUID.randomUUID().toString().replace("-", "") + ext;
                JSONObject file = new JSONObject();
                file.put("path", path);
                file.put("name", name);
                file.put("size", call.request.getBodySize());
                b.table("files").add(file);
                JSONObject r = new JSONObject();
                r.put("src", path);
                r.put("path", path);
                result.add(r);
            }
            if (result.isEmpty()) throw new Backend.Failure("没有上传文件");
            return result;
        });
        // ---- companies ----
        b.route("qqs-client/api/companyEmployee/v20/delete.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            String companyId = call.require("companyId");
            JSONObject e = find(b.table("employees"), "phone", user.getString("phone"), "companyId", companyId);
            if (e == null) throw new Backend.Failure("不是该公司员工");
            b.table("employees").remove(e);
            if (companyId.equals(user.getString("companyId"))) user.put("companyId", "");
            return null;
        });
        // ---- positions ----
        b.route("qqs-client/api/companyEmployeePosition/v20/selectPositionList.json", call -> {
            b.userOf(call.get("token"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : b.table("positions")) {
                if (call.require("companyId").equals(p.getString("companyId"))) list.add(p);
            }
            return list;
        });
        b.route("qqs-client/api/companyEmployeePosition/v20/save.json", call -> {
            b.userOf(call.get("token"));
            String companyId = call.require("companyId");
            String name = call.require("positionName");
            int max = 1;
            for (JSONObject p : b.table("positions")) {
                if (companyId.equals(p.getString("companyId")) && name.equals(p.getString("positionName"))) {
                    throw new Backend.Failure("职位已存在");
                }
                max = Math.max(max, p.getIntValue("id"));
            }
            JSONObject p = new JSONObject();
            p.put("id", max + 1);
            p.put("positionName", name);
            p.put("companyId", companyId);
            b.table("positions").add(p);
            return String.valueOf(max + 1);
        });
        b.route("qqs-client/api/companyEmployeePosition/v20/delete.json", call -> {
            b.userOf(call.get("token"));
            JSONObject p = find(b.table("positions"), "id", call.require("id"), "companyId", call.require("companyId"));
            if (p == null) throw new Backend.Failure("职位不存在");
            b.table("positions").remove(p);
            return null;
        });
        // ---- notice settings ----
        b.route("qqs-client/api/appConfig/appConfigList.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject def : b.table("noticeConfigs")) {
                JSONObject c = (JSONObject) def.clone();
                JSONObject mine = find(b.table("userConfigs"), "phone", user.getString("phone"), "configName", def.getString("configName"));
                if (mine != null) c.put("configVal", mine.getString("configVal"));
                list.add(c);
            }
            JSONObject obj = new JSONObject();
            obj.put("notification", list);
            return obj;
        });
        b.route("qqs-client/api/appConfig/setConfigOpenOrClose.json", call -> {
            JSONObject user = b.userOf(call.get("token"));
            String name = call.require("configName");
            if (find(b.table("noticeConfigs"), "configName", name) == null) throw new Backend.Failure("配置项不存在");
            JSONObject mine = find(b.table("userConfigs"), "phone", user.getString("phone"), "configName", name);
            if (mine == null) {
                mine = new JSONObject();
                mine.put("phone", user.getString("phone"));
                mine.put("configName", name);
                b.table("userConfigs").add(mine);
            }
            mine.put("configVal", call.require("configVal"));
            return null;
        });
    }

    static JSONObject publicUser(Backend b, JSONObject user, String companyId) {
        JSONObject obj = (JSONObject) user.clone();
        obj.remove("password");
        JSONObject company = companyId == null ? null : find(b.table("companies"), "id", companyId);
        obj.put("companyName", company == null ? "" : company.getString("name"));
        return obj;
    }

    /** The first row whose fields equal the given name/value pairs (compared as strings). */
    static JSONObject find(List<JSONObject> rows, String... pairs) {
        for (JSONObject row : rows) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                if (!pairs[i + 1].equals(row.getString(pairs[i]))) {
                    match = false;
                    break;
                }
            }
            if (match) return row;
        }
        return null;
    }
}
